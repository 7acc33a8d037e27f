/*
 * Stand-in for otptextview (in.aabhasjindal.otptextview), which no registry here serves: what an
 * OtpTextView tells as digits are typed, and once all are in.
 */
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
