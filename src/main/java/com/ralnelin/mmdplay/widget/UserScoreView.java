/*
 * Layout that shows a score through the visibility of five inflated image views. setScore hides
 * all five, then shows the last N of them, counting back from the fifth. The image fields are
 * filled by ButterKnife from the inflated layout.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.mmdplay.R;

public class UserScoreView extends LinearLayout {

    @BindView(R.id.iv_score_1)
    ImageView ivScore1;
    @BindView(R.id.iv_score_2)
    ImageView ivScore2;
    @BindView(R.id.iv_score_3)
    ImageView ivScore3;
    @BindView(R.id.iv_score_4)
    ImageView ivScore4;
    @BindView(R.id.iv_score_5)
    ImageView ivScore5;

    public UserScoreView(Context context) {
        super(context);
    }

    public UserScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns this view, so the binding targets it. Only this
        // constructor inflates and binds, so setScore needs the view to be created through it, as
        // inflation from XML does.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.widget_user_score, this, true));
    }

    public UserScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScore(int score) {
        // Hiding all five first means a lower score set after a higher one leaves no extra images
        // showing.
        ivScore1.setVisibility(View.GONE);
        ivScore2.setVisibility(View.GONE);
        ivScore3.setVisibility(View.GONE);
        ivScore4.setVisibility(View.GONE);
        ivScore5.setVisibility(View.GONE);

        // Scores of 1 or less, including 0 and negatives, still show one image, and 5 or more show
        // all five. A score of 3, for example, shows images 3, 4 and 5.
        if (score <= 1) {
            ivScore5.setVisibility(View.VISIBLE);
        } else if (score == 2) {
            ivScore4.setVisibility(View.VISIBLE);
            ivScore5.setVisibility(View.VISIBLE);
        } else if (score == 3) {
            ivScore3.setVisibility(View.VISIBLE);
            ivScore4.setVisibility(View.VISIBLE);
            ivScore5.setVisibility(View.VISIBLE);
        } else if (score == 4) {
            ivScore2.setVisibility(View.VISIBLE);
            ivScore3.setVisibility(View.VISIBLE);
            ivScore4.setVisibility(View.VISIBLE);
            ivScore5.setVisibility(View.VISIBLE);
        } else {
            ivScore1.setVisibility(View.VISIBLE);
            ivScore2.setVisibility(View.VISIBLE);
            ivScore3.setVisibility(View.VISIBLE);
            ivScore4.setVisibility(View.VISIBLE);
            ivScore5.setVisibility(View.VISIBLE);
        }
    }
}
