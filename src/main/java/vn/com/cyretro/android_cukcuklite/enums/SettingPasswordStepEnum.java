/*
 * Numbers the three password-setting steps 1 to 3. The static decoder, named SettingPasswordStep,
 * maps those codes back and returns STEP1 for any other value, such as 0 or 4.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * enum quy định các bước của việc cài đặt mật khẩu
 */
public enum SettingPasswordStepEnum {
    STEP1(1),
    STEP2(2),
    STEP3(3);

    private final int value;

    public int getValue() {
        return value;
    }

    SettingPasswordStepEnum(int value) {
        this.value = value;
    }

    public static SettingPasswordStepEnum SettingPasswordStep(int value) {
        switch (value) {
            case 1:
                return STEP1;
            case 2:
                return STEP2;
            case 3:
                return STEP3;
            default:
                return STEP1;
        }
    }
}
