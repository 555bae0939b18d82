/*
 * Stages that the feedback handlers assign while verifying an email and sending feedback.
 */
package app.feedback;

public enum VerificationState2 {
    idle,
    sendingVerificationCode,
    sendingVerificationCodeError,
    waitingVerfiicationCode,
    sendingFeedback,
    sendingFeedbackError;

    VerificationState2() {
    }
}
