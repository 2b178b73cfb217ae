package androidx.databinding;

/** The app's merged data-binding mapper that DataBindingUtil looks up: it hands on to each module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Add one mapper per module that has data-binding layouts. Lookups go through the added mappers.
   */
  DataBinderMapperImpl() {
    addMapper(new io.melteto.layoutview.DataBinderMapperImpl());
    addMapper(new io.melteto.product.DataBinderMapperImpl());
    addMapper(new io.melteto.kiosk.DataBinderMapperImpl());
  }
}
