/*
 * Holds one terms-of-use entry: an int type, whether user consent is required, a country, a
 * language and the terms text. With no annotations, each field is matched by its own name.
 * toString() lists all five values and quotes the strings, for logging and debugging.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

public class TermsOfUse {

    private int type;
    private boolean userConsentRequired;
    private String country;
    private String language;
    private String termsOfUseText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUserConsentRequired() {
        return userConsentRequired;
    }

    public void setUserConsentRequired(boolean userConsentRequired) {
        this.userConsentRequired = userConsentRequired;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTermsOfUseText() {
        return termsOfUseText;
    }

    public void setTermsOfUseText(String termsOfUseText) {
        this.termsOfUseText = termsOfUseText;
    }

    /**
     * A null string prints inside the quotes, so a missing country shows as country='null' and
     * reads like a literal value.
     */
    @Override
    public String toString() {
        return "TermsOfUse{" +
                "type=" + type +
                ", userConsentRequired=" + userConsentRequired +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", termsOfUseText='" + termsOfUseText + '\'' +
                '}';
    }
}
