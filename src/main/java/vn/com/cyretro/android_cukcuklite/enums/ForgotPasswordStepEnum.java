/*
 * Numbers the three forgot-password steps 1 to 3 through the value field. getForgotPasswordStep
 * decodes them and sends any other number, such as 0, back to STEP1.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * enum quy định các bước của việc quên mật khẩu
 */
public enum ForgotPasswordStepEnum {
    STEP1(1),
    STEP2(2),
    STEP3(3);

    private final int value;

    public int getValue() {
        return value;
    }

    ForgotPasswordStepEnum(int value) {
        this.value = value;
    }

    public static ForgotPasswordStepEnum getForgotPasswordStep(int value) {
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
