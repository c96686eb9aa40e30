/*
 * A LinearLayout that finds its message text, indeterminate progress view and try-again button
 * once inflated, then switches their visibility to show loading, a message or a retry prompt.
 * Clicks on the try-again button are passed on through a Signal that listeners get from
 * getOnTryAgainClicked. The show methods rely on the child fields set in onFinishInflate, so they
 * must be called only after inflation and outside edit mode, where those fields stay null.
 */
package pl.beldaro.common.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.beldaro.common.R;

public class ContentPreloader extends LinearLayout {
    private Signal<Void> _onTryAgainClicked = new Signal<Void>();
    private TextView _message;
    private View _progress;
    private View _tryAgainButton;

    public ContentPreloader(Context context) {
        super(context);
    }

    public ContentPreloader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentPreloader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor the children are not looked up and no click listener is attached.
        if (!isInEditMode()) {
            _message = (TextView) findViewById(R.id.message);
            _progress = findViewById(R.id.indeterminateProgressBar);
            _tryAgainButton = findViewById(R.id.tryAgainButton);
            _tryAgainButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    _onTryAgainClicked.dispatch();
                }
            });
        }
    }

    public Signal<Void> getOnTryAgainClicked() {
        return _onTryAgainClicked;
    }

    /**
     * Leaves the try-again button's visibility as it was, unlike the other show methods, which all
     * set it.
     */
    public void showPreloader() {
        _message.setVisibility(GONE);
        _progress.setVisibility(VISIBLE);
    }

    /**
     * Shows the progress view together with the message and hides the try-again button.
     */
    public void showPreloader(String message) {
        showMessage(message, true, false);
    }

    public void showMessage(String message) {
        showMessage(message, false, false);
    }

    public void showMessage(String message, boolean showTryAgainButton) {
        showMessage(message, false, showTryAgainButton);
    }

    /**
     * A null or empty message hides the text view; any other message is parsed as HTML. The bottom
     * padding is the spacing dimension only when the progress view shows below the text, otherwise
     * 0, and the other three paddings are kept. For example, showMessage("Error", true) shows the
     * text with bottom padding 0, hides the progress view and shows the button.
     */
    private void showMessage(String message, boolean showPreloader, boolean showTryAgainButton) {
        if (message != null && !message.equals("")) {
            _message.setVisibility(VISIBLE);
            _message.setText(Html.fromHtml(message));
            _message.setPadding(_message.getPaddingLeft(), _message.getPaddingTop(),
                                _message.getPaddingRight(), showPreloader ? getResources()
                        .getDimensionPixelOffset(R.dimen.ContentPreloader_spacing) : 0);
        } else {
            _message.setVisibility(GONE);
        }

        _progress.setVisibility(showPreloader ? VISIBLE : GONE);
        _tryAgainButton.setVisibility(showTryAgainButton ? VISIBLE : GONE);
    }
}
