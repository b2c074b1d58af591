/*
 * Maps the three question response states to and from the numeric state ids used by the
 * persistence layer.
 */
package com.prilaro.sdk.repository.subresource;

import com.prilaro.aurora.common.objectid.NonGRCQuestionResponseStateId;

public enum QuestionResponseState {
    Unanswered(1), Rejected(2), Answered(3);
        
    private final int id;
    QuestionResponseState(int id) {
        this.id = id;
    }
    
    public NonGRCQuestionResponseStateId getId() {
        return new NonGRCQuestionResponseStateId(this.id);
    }
    
    public static QuestionResponseState valueOf(NonGRCQuestionResponseStateId questionRespStateId) {
        QuestionResponseState state = null;
        
        // Ids other than 1, 2 or 3 match no case, so the method returns null instead of throwing,
        // and callers must handle that.
        switch ((int) questionRespStateId.getId()) {
            case 1: state = QuestionResponseState.Unanswered; break;
            case 2: state = QuestionResponseState.Rejected; break;
            case 3: state = QuestionResponseState.Answered; break;
        }
        
        return state;
    }
}
