/*
 * Sends data binding lookups to the app's generated mapper, which is registered once when this
 * merged mapper is built.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it hands every lookup on to the app's own mapper, which in
 * turn adds the mappers of the libraries it lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bluetooth.auto.connect.android.DataBinderMapperImpl());
  }
}
