/*
 * A LinearLayout that acts like a radio group for CompoundButtons that may be nested inside its
 * direct children. Only the first button found in each child takes part. checkedId records the
 * checked button. A shared CheckedChangeListener on each button unchecks the previous one.
 * checkingInternally mutes that listener while the group itself toggles buttons.
 * HierarchyChangeRelay, installed as the real hierarchy listener, attaches and detaches the button
 * listener and forwards events to any listener set by callers.
 */
package com.baidu.faceu.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class CustomRadioGroup extends LinearLayout {

	/**
	 * -1 means no button is checked; check, clearCheck and the listener all use the same value.
	 */
	private int checkedId = -1;

	private CheckedChangeCallback onCheckedChangeListener;

	private HierarchyChangeRelay childHierarchyListener;
	private CheckedChangeListener checkedChangeListener;

	/**
	 * Set around every setChecked the group makes itself, so CheckedChangeListener ignores those
	 * events and does not recurse. It is cleared before setCheckedId so later user taps are
	 * handled.
	 */
	private boolean checkingInternally = false;

	public CustomRadioGroup(Context context) {
		super(context);
		init();
	}

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		checkedId = -1;
		setOrientation(HORIZONTAL);
		checkedChangeListener = new CheckedChangeListener();
		childHierarchyListener = new HierarchyChangeRelay();
		// Goes to super because this class's own setOnHierarchyChangeListener only stores a
		// delegate inside the relay.
		super.setOnHierarchyChangeListener(childHierarchyListener);
	}

	/**
	 * Keeps the relay in place and routes the caller's listener through it, so button tracking
	 * still works.
	 */
	@Override
	public void setOnHierarchyChangeListener(
	        OnHierarchyChangeListener listener) {
		this.childHierarchyListener.delegate = listener;
	}

	/**
	 * A button inflated as checked set checkedId in addView. Here its checked state is applied
	 * again silently and the change callback fires.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (checkedId != -1) {
			checkingInternally = true;
			setChildChecked(checkedId, true);
			checkingInternally = false;
			setCheckedId(checkedId);
		}
	}

	/**
	 * Searches depth-first and returns the first CompoundButton, which may be the view itself. Any
	 * other buttons in the same child are ignored.
	 */
	private static CompoundButton findCompoundButton(View view) {
		if (view instanceof CompoundButton) {
			return (CompoundButton) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			final int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				CompoundButton compoundButton = findCompoundButton(vg
				        .getChildAt(i));
				if (compoundButton != null) {
					return compoundButton;
				}
			}
		}
		return null;
	}

	/**
	 * Runs before super.addView, so before the relay attaches the listener. A child that arrives
	 * checked first silently unchecks the current button, then becomes checkedId. On API 17 and up
	 * it gets a generated id if it has none, so findViewById can reach it later.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		CompoundButton compoundButton = findCompoundButton(child);
		if (compoundButton != null) {
			if (compoundButton.isChecked()) {
				checkingInternally = true;
				if (checkedId != -1) {
					setChildChecked(checkedId, false);
				}
				checkingInternally = false;
				if (compoundButton.getId() == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					compoundButton.setId(View.generateViewId());
				}
				setCheckedId(compoundButton.getId());
			}
		}
		super.addView(child, index, params);
	}

	/**
	 * Skips when the id is already checked, except for -1, which always runs and fires the
	 * callback. For example, with 5 checked, check(7) silently unchecks 5, checks 7, then reports
	 * 7.
	 */
	public void check(int id) {
		if (id == -1 || (id != checkedId)) {
			checkingInternally = true;
			if (checkedId != -1) {
				setChildChecked(checkedId, false);
			}
			if (id != -1) {
				setChildChecked(id, true);
			}
			checkingInternally = false;
			setCheckedId(id);
		}
	}

	/**
	 * Fires the callback on every call, even when the id has not changed.
	 */
	private void setCheckedId(int id) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, checkedId);

		}
	}

	/**
	 * Finds the id anywhere in this group's subtree; missing ids and views that are not
	 * CompoundButtons are ignored.
	 */
	private void setChildChecked(int id, boolean checked) {
		View view = findViewById(id);
		if (view != null && view instanceof CompoundButton) {
			((CompoundButton) view).setChecked(checked);
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void clearCheck() {
		check(-1);
	}

	public void setOnCheckedChangeListener(CheckedChangeCallback listener) {
		this.onCheckedChangeListener = listener;
	}

	/**
	 * Lets children omit layout_width or layout_height: a missing value becomes WRAP_CONTENT
	 * instead of going through the base class's required-attribute lookup.
	 */
	public static class RadioLayoutParams extends LinearLayout.LayoutParams {

		public RadioLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public RadioLayoutParams(int w, int h) {
			super(w, h);
		}

		public RadioLayoutParams(int w, int h, float initWeight) {
			super(w, h, initWeight);
		}

		public RadioLayoutParams(ViewGroup.LayoutParams p) {
			super(p);
		}

		public RadioLayoutParams(MarginLayoutParams source) {
			super(source);
		}

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr,
		        int heightAttr) {
			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}

	public RadioLayoutParams createLayoutParams(AttributeSet attrs) {
		return new RadioLayoutParams(getContext(), attrs);
	}

	/**
	 * Only RadioLayoutParams pass, so any other params given to addView are replaced through
	 * generateLayoutParams by the framework.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof RadioLayoutParams;
	}

	@Override
	public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		// Override to allow type-checking of LayoutParams.
		return new RadioLayoutParams(RadioLayoutParams.WRAP_CONTENT,
		        RadioLayoutParams.WRAP_CONTENT);
	}

	public interface CheckedChangeCallback {
		void onCheckedChanged(CustomRadioGroup group, int checkedId);
	}
	
    /**
     * Handles check changes that the group did not make itself. Unchecking the recorded button
     * clears checkedId to -1; unchecking any other button is ignored. Checking a button silently
     * unchecks the previous one, then records and reports the new id.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            if (checkingInternally) {
                return;
            }
            if (!isChecked) {
                if (buttonView.getId() == checkedId) {
                    setCheckedId(-1);
                }
                return;
            }
            checkingInternally = true;
            if (checkedId != -1) {
            	setChildChecked(checkedId, false);
            }
            checkingInternally = false;
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * Sees only children added directly to this group. It generates a missing id before attaching
     * the listener so the button can be tracked, then passes every event to the caller's delegate.
     */
    private class HierarchyChangeRelay implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		@Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == CustomRadioGroup.this) {
            	
            	
                CompoundButton compoundButton = findCompoundButton(child);
                
                if (compoundButton != null) {
                	if (compoundButton.getId() == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {  
                		compoundButton.setId(View.generateViewId());  
                	}
                	
                    compoundButton.setOnCheckedChangeListener(checkedChangeListener);
                }
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * Detaches the shared listener from a removed child's button. checkedId is left as it is.
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == CustomRadioGroup.this) {
                CompoundButton compoundButton = findCompoundButton(child);
                if (compoundButton != null) {
                	compoundButton.setOnCheckedChangeListener(null);
                }
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

}
