package app.belbevel;

import kotlin.jvm.functions.Function1;

/** Told which storage option of a quiz page was tapped (invoked with the StorageOption). */
public interface OptionCallback extends Function1 {
}
