/*
 * Maps form widget type names to Android input-type flags for an EditText; InputProvider does the
 * lookup by name.
 */
package com.lannevel.qh.postadv2.additionaldetail.base;

public enum InputType {

    /**
     * TEXT, EMAIL, WORD, SENTENCE and INPUT all use plain TYPE_CLASS_TEXT and differ only in name.
     */
    TEXT(android.text.InputType.TYPE_CLASS_TEXT, "InputText"),
    EMAIL(android.text.InputType.TYPE_CLASS_TEXT, "InputEmail"),
    NUMBER(android.text.InputType.TYPE_CLASS_NUMBER, "InputNumber"),
    /**
     * Combines the text class with the password variation bits, so the field masks its input.
     */
    PASSWORD(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, "InputPassword"),
    PHONE(android.text.InputType.TYPE_CLASS_PHONE, "InputPhone"),
    WORD(android.text.InputType.TYPE_CLASS_TEXT, "InputWord"),
    SENTENCE(android.text.InputType.TYPE_CLASS_TEXT, "InputSentence"),
    INPUT(android.text.InputType.TYPE_CLASS_TEXT, "Input");

    public int type;
    public String name;

    private InputType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

}
