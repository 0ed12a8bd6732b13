/* Stand-in for the UC Gism ad-attribution SDK (not served by any registry): records the calls in GismSDK.CALLS. */
package com.gism.sdk;

public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    /** A built event; its text names the event and its values. */
    public static class Event {

        private final String mText;

        Event(String text) {
            mText = text;
        }

        @Override
        public String toString() {
            return mText;
        }
    }

    public static class RegisterEventBuilder {

        private boolean mSuccess;
        private String mType;

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            mSuccess = success;
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            mType = type;
            return this;
        }

        public Event build() {
            return new Event("register, isRegisterSuccess=" + mSuccess + ", registerType=" + mType);
        }
    }

    public static class PayEventBuilder {

        private float mAmount;
        private boolean mSuccess;

        public PayEventBuilder payAmount(float amount) {
            mAmount = amount;
            return this;
        }

        public PayEventBuilder isPaySuccess(boolean success) {
            mSuccess = success;
            return this;
        }

        public Event build() {
            return new Event("pay, payAmount=" + mAmount + ", isPaySuccess=" + mSuccess);
        }
    }
}
