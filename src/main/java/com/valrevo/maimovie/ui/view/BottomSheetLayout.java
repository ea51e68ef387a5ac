/*
 * Builds a bottom-sheet frame by inflating view_bottom_sheet into itself and appending a
 * FrameLayout with a generated id to the bound root LinearLayout, so callers can place content
 * there through getContainerId or getContainerView. setBackground and setFullMode then restyle
 * that same root, and both rely on the binding done during construction.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;

public class BottomSheetLayout extends FrameLayout {

    FrameLayout container;
    @BindView(R.id.ll_bottom_sheet_root)
    LinearLayout ll_bottom_sheet_root;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and binding happen during construction, so the public methods can rely on
        // ll_bottom_sheet_root and container being set.
        initContainer();
    }

    private void initContainer() {
        View v = FrameLayout.inflate(getContext(), R.layout.view_bottom_sheet, this);
        // Binding must come before the addView call below, which dereferences
        // ll_bottom_sheet_root.
        ButterKnife.bind(this, v);

        // 동적으로 생성되는 컨테이너 뷰, 외부에서 아이디로 참조할 수 있도록 아이디를 생성함
        container = new FrameLayout(getContext());
        if(container != null)
        {
            container.setId(View.generateViewId());
            container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            container.setNestedScrollingEnabled(true);

            // The container is appended after whatever children the inflated root already holds.
            ll_bottom_sheet_root.addView(container);
        }
    }

    public int getContainerId() {
        return container.getId();
    }

    public View getContainerView() {
        return container;
    }

    public void setBackground(boolean isDark) {
        if (isDark)
            ll_bottom_sheet_root.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_bottom_sheet_dark));
        else
            ll_bottom_sheet_root.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_bottom_sheet));

    }

    public void setFullMode(boolean isExpandingMode) {
        // LayoutParams here resolves to FrameLayout.LayoutParams, so the cast needs the root's
        // parent to be a FrameLayout; true stretches the root to MATCH_PARENT height, false lets
        // it wrap its content.
        LayoutParams sheetLayoutParams = (LayoutParams) ll_bottom_sheet_root.getLayoutParams();
        if (isExpandingMode)
            sheetLayoutParams.height = LayoutParams.MATCH_PARENT;
        else
            sheetLayoutParams.height = LayoutParams.WRAP_CONTENT;

        // Reassigning the params is what makes the view request a new layout for the height
        // change.
        ll_bottom_sheet_root.setLayoutParams(sheetLayoutParams);
    }

}
