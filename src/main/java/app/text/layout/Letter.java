/*
 * Key/value string holder whose behaviour depends on type, which is fixed by the constructor used.
 * The no-arg constructor gives type 0, which has value equality and prints as Pair{...}. The
 * two-argument constructor gives type 1, which keeps identity equality and prints as a Letter tag.
 * parseJson turns value into a JSONObject.
 */
package app.text.layout;

import android.text.TextUtils;

import app.editor2.ViewUtils;

import org.json.JSONObject;

import support.ErrorReporter;

import kotlin.Pair;

public final class Letter {
    public String key;
    public String value;

    /**
     * Chooses the branch in equals, hashCode and toString; the constructors set only 0 or 1.
     */
    public final int type;

    public Letter() {
        this.type = 0;
    }

    public Letter(String key, String value) {
        this.type = 1;
        this.key = key;
        this.value = value;
    }

    public JSONObject parseJson() {
        String value = this.value;
        // A null or empty value returns null without parsing; malformed JSON is passed to
        // ErrorReporter and also returns null.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            try {
                return new JSONObject(value);
            } catch (Exception e) {
                ErrorReporter.report(e);
                return null;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        switch (type) {
            case 0:
                // Type 0 compares equal to a kotlin.Pair with matching fields, not to another
                // Letter.
                if (other instanceof Pair) {
                    Pair pair = (Pair) other;
                    boolean matches;
                    if ((pair.getFirst() == this.key || pair.getFirst() != null && pair.getFirst().equals(this.key)) && (pair.getSecond() == this.value || pair.getSecond() != null && pair.getSecond().equals(this.value))) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    return matches;
                } else {
                    return false;
                }
            default:
                // Any type other than 0 uses Object identity.
                return super.equals(other);
        }
    }

    @Override
    public int hashCode() {
        switch (type) {
            case 0:
                int keyHash;
                if (this.key == null) {
                    keyHash = 0;
                } else {
                    keyHash = this.key.hashCode();
                }

                int valueHash = 0;
                if (this.value != null) {
                    valueHash = this.value.hashCode();
                }

                // A null field counts as hash 0, so key "a" with a null value hashes to
                // "a".hashCode().
                return keyHash ^ valueHash;
            default:
                return super.hashCode();
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return "Pair{" + this.key + " " + this.value + "}";
            default:
                return ViewUtils.concat("<Letter envelop=", this.key, " body=", this.value, ">");
        }
    }
}
