/*
 * Result type that gives BaseResult a list of evaluation tags as its type argument. Each tag
 * carries an id and a name, plus a selection flag that has no value in the response.
 */
package com.ralnelin.mmdplay.model.beans.skill;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * 获取技能评价标签
 * 由于没有选择状态，默认false
 */
public class EvaluationTagListResult extends BaseResult<List<EvaluationTagListResult.EvaluationTagListItem>> {

    public static class EvaluationTagListItem {
        private int id;
        private String evaluationTagName;
        private boolean isSelected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEvaluationTagName() {
            return evaluationTagName;
        }

        public void setEvaluationTagName(String evaluationTagName) {
            this.evaluationTagName = evaluationTagName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Returns this so a caller can set the flag and use the item in the same expression, for
         * example list.add(item.setSelected(true)).
         */
        public EvaluationTagListItem setSelected(boolean selected) {
            isSelected = selected;
            return this;
        }
    }
}
