/* Small working replacement for the itsnows upgrade library (not served by any registry): the check options.
 * Only title and url are used (no download here); the download and look settings are accepted and dropped. */
package com.itsnows.upgrade.model.bean;

import android.graphics.Bitmap;

import java.io.File;

public class UpgradeOptions {

    private CharSequence title;
    private String url;

    public CharSequence getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {

        private final UpgradeOptions mOptions = new UpgradeOptions();

        public Builder setTheme(int color) {
            return this;
        }

        public Builder setIcon(Bitmap icon) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mOptions.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            return this;
        }

        public Builder setUrl(String url) {
            mOptions.url = url;
            return this;
        }

        public Builder setStorage(File storage) {
            return this;
        }

        public Builder setMultithreadEnabled(boolean enabled) {
            return this;
        }

        public Builder setMultithreadPools(int pools) {
            return this;
        }

        public Builder setMd5(String md5) {
            return this;
        }

        public Builder setAutocleanEnabled(boolean enabled) {
            return this;
        }

        public Builder setAutomountEnabled(boolean enabled) {
            return this;
        }

        public UpgradeOptions build() {
            return mOptions;
        }
    }
}
