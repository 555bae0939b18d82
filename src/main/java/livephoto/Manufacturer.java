/*
 * Lists device makers by name, plus an Unsupported value.
 */
package livephoto;

public enum Manufacturer {
    Huawei,
    Samsung,
    Vivo,
    Xiaomi,
    Lg,
    Honor,
    Oppo,
    Unsupported;
}
