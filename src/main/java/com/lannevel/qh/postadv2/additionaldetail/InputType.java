package com.lannevel.qh.postadv2.additionaldetail;

import android.view.inputmethod.EditorInfo;

/**
 * A custom type of input needed to render custom views. Most of them are similar to android inputType but used to
 * differentiate on field of same android inputTypes like such as should a title be treated as a
 * {@link android.text.InputType#TYPE_TEXT_FLAG_CAP_WORDS}, SENTENCE or {@link android.text.InputType#TYPE_TEXT_FLAG_CAP_SENTENCES}
 * etc.
 */
public enum InputType{
    //type of input to be created
    TEXT(EditorInfo.TYPE_CLASS_TEXT, "InputText"),
    /**
     * Several constants share TYPE_CLASS_TEXT, so only the name string tells them apart.
     */
    EMAIL(EditorInfo.TYPE_CLASS_TEXT, "InputEmail"),
    NUMBER(EditorInfo.TYPE_CLASS_NUMBER, "InputNumber"),
    PASSWORD(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD, "InputPassword"),
    PHONE(EditorInfo.TYPE_CLASS_PHONE, "InputPhone"),
    /*
    * very similar to android InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS
    * Treats the whole input in caps(basically uppercase).
    * */
    WORD(EditorInfo.TYPE_CLASS_TEXT, "InputWord"),
    /*
    * very similar to android InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCE
    * Treats only the first letter of the sentence in caps(basically uppercase).
    * */
    SENTENCE(EditorInfo.TYPE_CLASS_TEXT, "InputSentence"),

    INPUT(EditorInfo.TYPE_CLASS_TEXT, "Input")
    ;

    /**
     * Returns the lookup string, which differs from name(): WORD.name() is "WORD" but getName() is
     * "InputWord".
     */
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int type;
    public String name;
    InputType(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
