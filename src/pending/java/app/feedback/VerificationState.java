package app.feedback;

import enums.EnumEntries;
import enums.EnumEntriesList;

/**
 * Steps of the send-feedback and code-verification flow; order defines the ordinals that the
 * switch map indexes.
 */
public enum VerificationState {
    idle,
    sendingVerificationCode,
    sendingVerificationCodeError,
    waitingVerfiicationCode,
    sendingFeedback,
    sendingFeedbackError,
    verifyingVerificationCode;

    private static final EnumEntries<VerificationState> ENTRIES = new EnumEntriesList(values());
}
