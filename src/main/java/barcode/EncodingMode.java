/*
 * Plain constants with no fields; the decoder's current mode is one of them.
 */
package barcode;

/** The Data Matrix decoder's encodation modes (zxing's DecodedBitStreamParser.Mode, private there). */
public enum EncodingMode {
    PAD_ENCODE, ASCII_ENCODE, C40_ENCODE, TEXT_ENCODE, ANSIX12_ENCODE, EDIFACT_ENCODE, BASE256_ENCODE, ECI_ENCODE
}
