/*
 * Event carrying a type string and, optionally, the personal info it concerns.
 */
package app.user;

import com.rentavan.exchange.beans.PersonalInfoBean;

/**
 * <pre>
 * 类描述：用户领域变更事件
 */
public class UserEvent {

    public final String type;

    public PersonalInfoBean personalInfo;

    public UserEvent(String type) {
        // A null type becomes "", so listeners can compare type without a null check.
        if (type == null) {
            this.type = "";
        } else {
            this.type = type;
        }
    }

    public UserEvent(String type, PersonalInfoBean info) {
        if (type == null) {
            this.type = "";
        } else {
            this.type = type;
        }
        this.personalInfo = info;
    }
}
