/*
 * Lists the seven steps a verification-code and feedback send can be in; ENTRIES keeps them as an
 * EnumEntries list.
 */
package app.feedback;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerificationState {
    idle,
    sendingVerificationCode,
    sendingVerificationCodeError,
    waitingVerfiicationCode,
    sendingFeedback,
    sendingFeedbackError,
    verifyingVerificationCode;

    private static final EnumEntries<VerificationState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
