/*
 * Binds a layout with a title bar, a name input and a save button. Each is resolved once from the
 * root in the constructor and exposed as a final field.
 */
package com.garsavik.user.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavik.user.R;

public class AcPersonInformationBinding extends ViewDataBinding {
    public final BaseLayoutToolbarBinding titleBar;
    public final EditText nameEdit;
    public final View saveButton;

    public AcPersonInformationBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.titleBar = new BaseLayoutToolbarBinding(component, root.findViewById(R.id.title_bar));
        // The field type makes the name_edit view an EditText; a view of another class fails the
        // assignment with a ClassCastException.
        this.nameEdit = root.findViewById(R.id.name_edit);
        this.saveButton = root.findViewById(R.id.save_button);
    }
}
