/*
 * Collects shared constants: a picture directory path, the bundled SQLite file name, a set of
 * string key names, and the PetCategory enum, which pairs each of five categories with a raw index
 * 0–4 and a Chinese display name and converts back from either one.
 */
package com.garteto.petencyclopedia.Constants;

public class Constants {

    /**
     *  文件常量 */
    public static final String kPetPicturePath = "/mnt/sdcard/PetImages"; //宠物图片存放路径
    public static final String kAssetDatabaseFile = "pets.sqlite3"; //SQLite数据库文件

    /**
     *  键名常量 */
    public static final String kPetCategoryEnum = "PetCategoryEnum";
    public static final String kPetCategoryString = "PetCategoryString";
    public static final String kPetDetailCategory = "PetDetailCategory";
    public static final String kPetDetailName = "PetDetailName";
    public static final String kPetDetailOnlyRead = "PetDetailOnlyRead";
    public static final String kPetDetailIsRecorder = "PetDetailIsRecorder";
    public static final String kPetDetailPutRaw = "PetDetailPutRaw";
    public static final String kPetDetailOnResultRaw = "PetDetailOnResultRaw";
    public static final String kPetIdentifyResult = "PetIdentifyResult";

    /**
     * 宠物分类 */
    public enum PetCategory {
        Dog(0, "狗"),
        Cat(1, "猫"),
        SmallPet(2, "小宠物"),
        AquaticPet(3, "鱼类"),
        Reptile(4, "爬行动物");

        /**
         * Raw values match declaration order, so raw equals ordinal() for every constant; Reptile,
         * for example, is 4.
         */
        private int raw;
        private String value;

        /**
         * Hard-coded rather than values().length, so adding a category means changing this count
         * and both lookup switches too.
         */
        public static int getCount() {
            return 5;
        }

        /**
         * Maps a raw index back to its category; any index outside 0..4, such as 5 or -1, yields
         * null, which callers have to handle.
         */
        public static PetCategory getPetCategory(int index) {
            switch (index) {
                case 0:
                    return PetCategory.Dog;
                case 1:
                    return PetCategory.Cat;
                case 2:
                    return PetCategory.SmallPet;
                case 3:
                    return PetCategory.AquaticPet;
                case 4:
                    return PetCategory.Reptile;
                default:
                    return null;
            }
        }

        /**
         * Matches the exact display text, e.g. "猫" gives Cat; unknown text yields null, and a null
         * argument throws NullPointerException because a String switch calls hashCode first.
         */
        public static PetCategory getPetCategory(String value) {
            switch (value) {
                case "狗":
                    return PetCategory.Dog;
                case "猫":
                    return PetCategory.Cat;
                case "小宠物":
                    return PetCategory.SmallPet;
                case "鱼类":
                    return PetCategory.AquaticPet;
                case "爬行动物":
                    return PetCategory.Reptile;
                default:
                    return null;
            }
        }

        PetCategory(int raw, String value) {
            this.raw = raw;
            this.value = value;
        }

        public int getRaw() {
            return this.raw;
        }

        public  String getValue() {
            return this.value;
        }


    }


}
