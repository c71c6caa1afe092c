// Stand-in for the binding mapper that this library generates (not served): it binds no layouts of its own.
package me.tatarka.bindingcollectionadapter2.viewpager2;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
