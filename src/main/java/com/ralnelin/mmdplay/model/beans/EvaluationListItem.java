/*
 * Inherits every evaluation field from the embedded EvaluationListBean and adds only an id, which
 * has a getter and no setter.
 */
package com.ralnelin.mmdplay.model.beans;

import com.ralnelin.mmdplay.model.beans.skill.SkillDetailResult;

/**
 * One entry of a skill's evaluation list; the same fields as the evaluations embedded in the
 * skill detail.
 */
public class EvaluationListItem extends SkillDetailResult.SkillDetailData.EvaluationListBean {
    /** The evaluation's id; the list's next page starts after it (lastId). */
    private int id;

    public int getId() {
        return id;
    }
}
