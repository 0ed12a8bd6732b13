/*
 * Carries a payment outcome as a code and a message, plus a hasDispatch flag. CallbackManager
 * checks that flag so a given object is forwarded to the game at most once. The class is
 * Parcelable so it can cross Android component boundaries, and transform2PaymentResult copies the
 * code and message into a PaymentResult.
 */
package com.q1.sdk.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.q1.sdk.entity.PaymentResult;

/**
 * 支付结果的对外输出
 *
 */
public class PaymentBo implements Parcelable {
    public String message;
    public int code;
    public  boolean hasDispatch;

    public PaymentBo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them (message, code, then the flag byte);
     * changing one side without the other corrupts them.
     */
    protected PaymentBo(Parcel in) {
        message = in.readString();
        code = in.readInt();
        hasDispatch = in.readByte() != 0;
    }

    public PaymentBo(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public static final Creator<PaymentBo> CREATOR = new Creator<PaymentBo>() {
        @Override
        public PaymentBo createFromParcel(Parcel in) {
            return new PaymentBo(in);
        }

        @Override
        public PaymentBo[] newArray(int size) {
            return new PaymentBo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(code);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (hasDispatch ? 1 : 0));
    }

    /**
     * 转换对象为PaymentResult
     *
     * 用于向游戏开发者反馈结果
     *
     * @return 支付结果
     */
    public PaymentResult transform2PaymentResult() {
        // Only the message and the code are copied; hasDispatch has no counterpart in the result.
        PaymentResult result = new PaymentResult();
        result.setMessage(message);
        result.setResult(code);
        return result;
    }

}
