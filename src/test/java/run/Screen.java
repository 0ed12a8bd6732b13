/*
 * Turns Robolectric's record of shown dialogs and toasts into printed text. collect walks a view
 * tree depth first and takes each visible TextView's text, or its hint in brackets when the text
 * is empty. texts joins these with " | ". printNew keeps two static counters so that each dialog
 * and toast is printed once across calls, which is why reset is needed at the start of a run.
 */
package run;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Prints what a person would see: the texts of a view tree, the dialogs shown and the toasts. */
final class Screen {
    /**
     * Index of the next dialog in ShadowDialog.getShownDialogs() to print, which is also how many
     * have been printed.
     */
    private static int dialogsPrinted;
    /**
     * Toast count already reported, compared with ShadowToast.shownToastCount().
     */
    private static int toastsPrinted;

    private Screen() {
    }

    /** Starts counting anew (Robolectric clears its dialog and toast lists between runs). */
    static void reset() {
        dialogsPrinted = 0;
        toastsPrinted = 0;
    }

    /**
     * Example: a dialog titled "Login" with an empty field hinted "Account" gives "Login |
     * [Account]".
     */
    static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view drops its whole subtree, even children that are themselves
        // VISIBLE.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too. Non-empty text wins over the hint, and a view
        // with empty text and a null hint adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.add("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints the dialogs and toasts shown since the last call. */
    static void printNew() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Starts from the saved index. With 3 dialogs shown and 1 already printed, indices 1 and 2
        // are printed and the counter ends at 3.
        for (; dialogsPrinted < dialogs.size(); dialogsPrinted++) {
            Dialog d = dialogs.get(dialogsPrinted);
            System.out.println("DIALOG " + d.getClass().getSimpleName() + ": "
                    + (d.getWindow() == null ? "" : texts(d.getWindow().getDecorView())));
        }
        // Only the newest toast is printed. If the count went from 2 to 4, only the fourth toast
        // appears and the counter jumps to 4.
        if (ShadowToast.shownToastCount() > toastsPrinted) {
            toastsPrinted = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            // When the latest toast has no text set, the texts of its own view are printed
            // instead.
            System.out.println("TOAST " + (text != null ? text : texts(ShadowToast.getLatestToast().getView())));
        }
    }
}
