package androidx.databinding;

/**
 * The app-level mapper. databinding-runtime's DataBindingUtil does
 * "new androidx.databinding.DataBinderMapperImpl()", a class AGP generates into the app module;
 * without it DataBindingUtil fails with NoClassDefFoundError.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.sytador.qsm.DataBinderMapperImpl());
  }
}
