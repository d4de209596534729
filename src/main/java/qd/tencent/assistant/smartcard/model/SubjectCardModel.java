package qd.tencent.assistant.smartcard.model;

import com.tencent.assistant.protocol.jce.SubjectCard;

/** A subject card: its title, colour and apps. */
public class SubjectCardModel extends SmartCardModel {
    private final SubjectCard subjectCard;

    public SubjectCardModel(SubjectCard subjectCard) {
        super(TYPE_SUBJECT);
        this.subjectCard = subjectCard;
    }

    public SubjectCard getSubjectCard() {
        return this.subjectCard;
    }
}
