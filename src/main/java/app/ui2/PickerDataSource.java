package app.ui2;

/** The view that supplies a PickerView's rows (held weakly as its data source). */
public interface PickerDataSource {
}
