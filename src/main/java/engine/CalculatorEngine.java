/*
 * Keeps a left-to-right calculator state machine. Digit keys build currentValue and its display
 * string. Binary operator keys fold the pending operation into storedValue. Root, percent and
 * factorial are applied at once through CursorUtil.calculate. Values reach the main display
 * through setResult, while updateResultView writes the expression line (stored value, operator
 * symbol, operand) into the fragment's tips view. pendingOperator records what kind of key came
 * last, and this decides whether the next operator or equals key has a second operand to apply. A
 * result above maxValue becomes an "Overflow" display followed by a full reset.
 */
package engine;

import android.widget.TextView;
import android.view.Gravity;

import app.calc.ResultSource;

import app.calculator.CalculatorFragment;
import app.calculator.PasscodeMode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import app.prefs.AppPrefs;


public final class CalculatorEngine {

    /**
     * Gets the display text through setValue and hosts the tips view. It must be set before the
     * key handlers run, because setResult and updateResultView fail on null.
     */
    public CalculatorFragment fragment;

    /**
     * Kind of the last key: "digit" while a number is typed, "equals" after a completed
     * calculation, an operator name after a binary operator, and "" after reset. Only "digit" lets
     * an operator or equals key take currentValue as the second operand.
     */
    public String pendingOperator;
    /**
     * Binary operator waiting for its second operand. It is null or "" when none waits, and then
     * no symbol appears in the expression line.
     */
    public String lastOperator;
    /**
     * Exact text shown for currentValue, including grouping commas or a trailing "."; appendDigit
     * builds the next number on it.
     */
    public String displayText;


    /**
     * Number being entered or the last result. Only setResult, reset and handleDigitKey write it.
     */
    public BigDecimal currentValue;
    /**
     * Left operand and running total; applyPending folds each binary result into it.
     */
    public BigDecimal storedValue;
    /**
     * Right operand for applyPending. Callers set it just before the call and null it afterwards,
     * so applyPending skips when it is null.
     */
    public BigDecimal secondOperand;

    /**
     * When true, the next digit key discards the shown number and starts from 0.
     */
    public boolean resetPending;

    /**
     * Set when a result exceeds maxValue. handleOperator and resolvePending turn it into the
     * "Overflow" display, reset, and then clear it.
     */
    public boolean overflow;
    // Results above this are reported as overflow
    public static final BigDecimal maxValue = new BigDecimal("10000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");

    /**
     * Maps an operator name to the symbol used in the expression line. Null or an unknown name,
     * including "equals", gives "", which callers read as no operator shown.
     */
    public static String operatorSymbol(final String name) {
        String str;
        if (name != null) {
            switch (name) {
                case "plus": {
                    str = "+";
                    break;
                }
                case "minus": {
                    str = "-";
                    break;
                }
                case "multiply": {
                    str = "*";
                    break;
                }
                case "divide": {
                    str = "/";
                    break;
                }
                case "percent": {
                    str = "%";
                    break;
                }
                case "root": {
                    str = "√";
                    break;
                }
                case "factorial": {
                    str = "!";
                    break;
                }
                case "power": {
                    str = "^";
                    break;
                }
                default:
                    str = "";
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Appends one digit to displayText, reparses the text into currentValue and refreshes both
     * displays. Example: "1,234" plus 5 gives "1,2345", which parses as 12345 and is shown as
     * "12,345"; "0" plus 7 gives "07", which is shown as "7".
     */
    public final void appendDigit(int digit) {
        String currentDisplay = this.displayText;
        Intrinsics.checkNotNull(currentDisplay);
        String str = currentDisplay + digit;
        Intrinsics.checkNotNullParameter(str, "str");
        // Commas from earlier grouping are dropped before parsing. Text containing a "." is kept
        // exactly as typed, so "1.50" keeps its trailing zero.
        BigDecimal bigDecimal = new BigDecimal(StringsKt.replace(str, ",", "", false));
        // Whole numbers are shown with grouping separators
        if (!StringsKt.contains(str, ".", false)) {
            // Fixed US symbols keep the commas written here in step with the commas stripped on
            // the next digit, whatever the device locale.
            final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
            final DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(50);
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            decimalFormat.setGroupingUsed(true);
            str = decimalFormat.format(bigDecimal);
            Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        }

        String str2 = this.lastOperator;
        // With an operator waiting, the expression line shows stored value, symbol and the number
        // being typed, e.g. "12 + 3".
        if (str2 != null && str2.length() != 0) {
            String str3 = this.lastOperator;
            Intrinsics.checkNotNull(str3);
            String strOperatorSymbol = operatorSymbol(str3);
            updateResultView(CloudItem.formatDecimal(this.storedValue) + " " + strOperatorSymbol + " " + str);
        } else {
            updateResultView(str);
        }
        // Passes the formatted string, so displayText keeps the grouping or the typed fraction
        // instead of being reformatted from the value.
        setResult(bigDecimal, str);
    }

    /**
     * Computes lastOperator(storedValue, secondOperand) through CursorUtil.calculate and stores
     * the result as both currentValue and storedValue. It does nothing if either input is null or
     * calculate returns null. On overflow it only sets the flag and leaves the state for the
     * caller to reset.
     */
    public final void applyPending() {
        String str = this.lastOperator;
        if (str != null) {
            BigDecimal bigDecimal = this.secondOperand;
            if (bigDecimal != null) {
                ResultSource resultCalculate = CursorUtil.calculate(str, this.storedValue, bigDecimal);
                if (resultCalculate != null) {
                    BigDecimal result = resultCalculate.getResult();
                    // compareTo is signed, so only results strictly greater than maxValue set the
                    // flag.
                    if (result.compareTo(maxValue) > 0) {
                        overflow = true;
                        return;
                    }
                    setResult(result, null);
                    this.storedValue = result;
                }
            }
        }
    }

    /**
     * Handles the equals key. Only the "digit" state has a second operand to apply, so equals
     * pressed right after an operator key changes nothing.
     */
    public final void resolvePending() {
        if (Intrinsics.areEqual(this.pendingOperator, "equals")) {
            applyPending();
        }

        if (Intrinsics.areEqual(this.pendingOperator, "digit")) {
            this.secondOperand = this.currentValue;
            applyPending();
            this.secondOperand = null;
            this.lastOperator = null;
            // Together with resetPending, this makes the next digit key start a fresh calculation.
            this.pendingOperator = "equals";
            this.resetPending = true;

            // Overflow is shown after the reset, so the main value reads "Overflow" and the
            // expression line is emptied. The flag is then cleared so the next key works normally.
            if (overflow) {
                reset();
                if (fragment != null) {
                    fragment.setValue("Overflow");
                }
                updateResultView("");
                overflow = false;
            }
        }
    }

    /**
     * Handles operator keys, strictly left to right with no precedence: "2 + 3 *" applies 2 + 3
     * before storing the *. Root and factorial first finish a pending binary operation if a digit
     * was typed, then apply to the resulting value. Any other name becomes the new waiting
     * operator.
     */
    public final void handleOperator(String operator) {
        switch (operator) {
            case "root": {
                secondOperand = Intrinsics.areEqual(this.pendingOperator, "digit") ? this.currentValue : null;
                applyPending();
                // applyPending's setResult also updates currentValue, so this picks up the chained
                // result, or the typed number when nothing was pending.
                this.storedValue = currentValue;
                this.secondOperand = null;
                // Unary use: storedValue and currentValue hold the same value here and are passed
                // as both arguments.
                ResultSource rootResult = CursorUtil.calculate("root", this.storedValue, this.currentValue);
                if (rootResult != null) {
                    BigDecimal result = rootResult.getResult();
                    if (result.compareTo(maxValue) > 0) {
                        overflow = true;
                    } else {
                        setResult(result, null);
                        this.storedValue = result;
                    }
                }
                // With "digit" pending and no lastOperator, the next operator key simply takes
                // this result as its left operand.
                pendingOperator = "digit";
                lastOperator = null;
                break;
            }
            case "percent": {
                // Unlike the other branches, currentValue is used even when no digit followed the
                // last operator. So "5 + %" first applies the pending plus to 5 and 5.
                secondOperand = this.currentValue;
                applyPending();
                this.storedValue = currentValue;
                this.secondOperand = null;
                updateResultView(CloudItem.formatDecimal(this.storedValue));
                ResultSource percentResult = CursorUtil.calculate("percent", this.storedValue, this.currentValue);
                if (percentResult != null) {
                    BigDecimal result = percentResult.getResult();
                    if (result.compareTo(maxValue) > 0) {
                        overflow = true;
                    } else {
                        setResult(result, null);
                        this.storedValue = result;
                    }
                    this.secondOperand = null;
                }
                this.pendingOperator = "digit";
                this.lastOperator = null;
                break;
            }
            case "factorial": {
                secondOperand = Intrinsics.areEqual(this.pendingOperator, "digit") ? this.currentValue : null;
                applyPending();
                this.storedValue = currentValue;
                this.secondOperand = null;
                ResultSource factorialResult = CursorUtil.calculate("factorial", this.storedValue, this.currentValue);
                if (factorialResult != null) {
                    BigDecimal result = factorialResult.getResult();
                    if (result.compareTo(maxValue) > 0) {
                        overflow = true;
                    } else {
                        setResult(result, null);
                        this.storedValue = result;
                    }
                }
                pendingOperator = "digit";
                lastOperator = null;
                break;
            }
            default: {
                // Two operator keys in a row leave pendingOperator non-"digit", so nothing is
                // applied and the second operator replaces the first.
                secondOperand = Intrinsics.areEqual(this.pendingOperator, "digit") ? this.currentValue : null;
                applyPending();
                this.storedValue = currentValue;
                this.secondOperand = null;
                updateResultView(CloudItem.formatDecimal(this.storedValue));
                this.pendingOperator = operator;
                this.lastOperator = operator;
            }
        }

        // The symbol is appended only when a binary operator waits, e.g. "5 +". The unary branches
        // cleared lastOperator, so they show just the result.
        String strOperatorSymbol = operatorSymbol(lastOperator);
        if (strOperatorSymbol.length() > 0) {
            updateResultView(CloudItem.formatDecimal(storedValue) + " " + strOperatorSymbol);
        } else
            updateResultView(CloudItem.formatDecimal(storedValue));

        // The next digit key starts a new number instead of appending to the result.
        resetPending = true;
        if (overflow) {
            reset();
            if (fragment != null) {
                fragment.setValue("Overflow");
            }
            updateResultView("");
            overflow = false;
        }
    }

    public final void clear() {
        reset();
        BigDecimal ZERO = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
        setResult(ZERO, null);
        updateResultView("");
    }

    /**
     * Flips the sign of currentValue and redraws it. pendingOperator is untouched, so the negated
     * number acts as a second operand only if a digit was typed since the last operator.
     */
    public final void negate() {
        BigDecimal negated = currentValue.multiply(new BigDecimal(-1));
        Intrinsics.checkNotNullExpressionValue(negated, "multiply(...)");
        setResult(negated, null);
        String str = this.lastOperator;
        if (str != null && str.length() != 0) {
            String str2 = this.lastOperator;
            Intrinsics.checkNotNull(str2);
            String strOperatorSymbol = operatorSymbol(str2);
            updateResultView(CloudItem.formatDecimal(this.storedValue) + " " + strOperatorSymbol + " " + CloudItem.formatDecimal(negated));
        } else {
            updateResultView(CloudItem.formatDecimal(negated));
        }
    }

    /**
     * Handles digit and decimal keys by name. Unknown names still switch the state to "digit" and
     * clear resetPending before returning.
     */
    public final void handleDigitKey(String value) {
        String str = this.pendingOperator;
        String operatorName = "equals";
        // A digit after equals starts a new calculation, so the finished operator is dropped.
        if (Intrinsics.areEqual(str, operatorName)) {
            this.lastOperator = null;
        }

        this.pendingOperator = "digit";

        // A new number starts after an operator or a result
        if (this.resetPending) {
            // E.g. after "3 +", pressing 4 shows "4", not "34".
            BigDecimal bigDecimal = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(bigDecimal, "ZERO");
            this.currentValue = bigDecimal;
            this.displayText = "0";
        }

        this.resetPending = false;

        switch (value) {
            case "zero":
                appendDigit(0);
                return;
            case "one":
                appendDigit(1);
                return;
            case "two":
                appendDigit(2);
                return;
            case "three":
                appendDigit(3);
                return;
            case "four":
                appendDigit(4);
                return;
            case "five":
                appendDigit(5);
                return;
            case "six":
                appendDigit(6);
                return;
            case "seven":
                appendDigit(7);
                return;
            case "eight":
                appendDigit(8);
                return;
            case "nine":
                appendDigit(9);
                return;
            // Adds "." only once and keeps currentValue, since "12." is the same number. Right
            // after an operator this shows "0.".
            case "decimal":
                String str2 = this.displayText;
                Intrinsics.checkNotNull(str2);
                if (!StringsKt.contains(str2, ".", false)) {
                    str2 = str2 + ".";
                }
                setResult(this.currentValue, str2);
                String str3 = this.lastOperator;
                if (str3 != null && str3.length() != 0) {
                    String str4 = this.lastOperator;
                    Intrinsics.checkNotNull(str4);
                    String strOperatorSymbol = operatorSymbol(str4);
                    updateResultView(CloudItem.formatDecimal(this.storedValue) + " " + strOperatorSymbol + " " + str2);
                } else {
                    updateResultView(str2);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns to the start state without touching the fragment; callers redraw. lastOperator and
     * pendingOperator become "" rather than null, and overflow is left as it is.
     */
    public final void reset() {
        BigDecimal ZERO = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
        this.storedValue = ZERO;
        this.secondOperand = ZERO;
        this.resetPending = false;
        this.lastOperator = "";
        Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
        this.currentValue = ZERO;
        this.displayText = "0";
        this.pendingOperator = "";
    }

    /**
     * Fails if fragment is null, even when the preference check would skip the write.
     */
    public final void updateResultView(String value) {
        CalculatorFragment fragment = this.fragment;
        Intrinsics.checkNotNull(fragment);
        Intrinsics.checkNotNullParameter(value, "value");
        // Only shown once the input guide is done and the fragment is in Check mode
        if (AppPrefs.prefs.getBoolean("calculator_input_guide_done", false) && fragment.getMode() == PasscodeMode.Check) {
            final TextView textView = fragment.getTipsTextView();
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            fragment.getTipsTextView().setText(value);
        }
    }

    /**
     * Sets currentValue together with its display text. A null displayText means the value is
     * formatted through CloudItem.formatDecimal; otherwise the given text is shown as is.
     */
    public final void setResult(BigDecimal value, String displayText) {
        Intrinsics.checkNotNullParameter(value, "value");

        if (displayText == null) {
            this.displayText = CloudItem.formatDecimal(value);
        } else {
            this.displayText = displayText;
        }

        CalculatorFragment fragment = this.fragment;
        Intrinsics.checkNotNull(fragment);
        String operatorName = this.displayText;
        Intrinsics.checkNotNull(operatorName);
        fragment.setValue(operatorName);
        currentValue = value;
    }
}
