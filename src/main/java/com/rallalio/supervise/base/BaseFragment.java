/*
 * Base fragment that builds its view binding by reflection and manages one loading dialog.
 * onCreateView reads the binding class from the subclass's generic type argument, calls that
 * class's static inflate method, and returns the root view. onViewCreated then calls the
 * subclass's init, so init can already use binding. The lDialog field holds the current loading
 * dialog, and each show method dismisses the previous dialog before creating a new one.
 */
package com.rallalio.supervise.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.liys.dialoglib.LDialog;
import com.rallalio.supervise.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {


    public T binding;
    public LDialog lDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Type type = getClass().getGenericSuperclass();
        // Only a subclass that names the binding type directly, as in extends
        // BaseFragment<SomeBinding>, yields a ParameterizedType here; in any other case binding is
        // left unset.
        if (type instanceof ParameterizedType) {
            try {
                Class<T> tClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
                Method method = tClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                // Passing false for attachToParent leaves the attaching to the fragment framework,
                // which adds the returned root view to the container itself.
                binding = (T) method.invoke(null, getLayoutInflater(), container, false);
            } catch (Exception e) {
                Log.e("mxyang", e.toString());
                e.printStackTrace();
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract void init();

    /**
     * Closes any earlier loading dialog first; the layout must contain a TextView with id title.
     */
    public void showLoadingDialog(int dialogLayout, String loadingContent) {
        dismissDialog();
        lDialog = LDialog.newInstance(this.requireActivity(), dialogLayout);
        //通过id查找控件并设置参数
        TextView textView = (TextView) lDialog.getView(R.id.title);
        textView.setText(loadingContent);
        //最后记得调用show()
        if (!lDialog.isShowing()) {
            lDialog.show();
        }

    }

    /**
     * Works like the other overload but shows the layout as it is, without setting any text.
     */
    public void showLoadingDialog(int dialogLayout) {
        dismissDialog();
        lDialog = LDialog.newInstance(this.requireActivity(), dialogLayout);
        //最后记得调用show()
        lDialog.show();

    }

    /**
     * Does nothing when no dialog has been created or the dialog is already hidden; the lDialog
     * reference is kept either way.
     */
    public void dismissDialog() {
        if (lDialog != null && lDialog.isShowing()) {
            lDialog.dismiss();
        }

    }


}
