/*
 * Sets up the state behind a calculator screen: unit tables for length, area, volume and angle, a
 * one-language text table, the lines of the about screen, and a list of past calculations read
 * from a record store. All record-store work goes through the shared recordStore, stream and
 * recordData fields, so each load or save method overwrites what the previous one left there. The
 * unit list depends on operationIndex, so initQuantities must run before радиус(). Loading the
 * history looks stored names up through formulas, order and cursor, which must already be filled.
 * Also supplies series-based helpers for e^x and the natural logarithm.
 */
package unnamed;

import Matikar.MainCl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The fields are public and are set by the init and reset methods below. Arrays are paired with
 * separate count fields (history/historyCount, choices/labelCount, operations/quantityCount,
 * dialogs/dialogIndex, aboutLines/aboutCount), and loops use the count rather than the array
 * length.
 */
public final class CalcCanvas extends Canvas implements CommandListener, Runnable {
    public MainCl mainCl;
    public int screenState;
    public Formula[] formulas;
    public int cursor;
    public int selectedItem;
    public char lastChar;
    public int fieldCount;
    public int originX;
    public int originY;
    public int areaWidth;
    public int areaHeight;
    public int centerX;
    public int centerY;
    public int радиус;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int stepX;
    public int stepY;
    /**
     * Holds indexes into formulas. findCategoryIndex searches only its first cursor entries and
     * returns a position in this array, not a formula index.
     */
    public int[] order;
    public int errorCode;
    public int cursorX;
    public int cursorY;
    public int gridRows;
    public int boundary;
    public int historyPos;
    public String additiveLabel;
    public String helpText;
    public String inputText;
    public String outputOld;
    public int selectedTransform;
    public int loadSlot;
    public int recordId;
    public int smallSize;
    public int bigSize;
    public Operation[] operations;
    public int quantityCount;
    public int operationIndex;
    public Choice[] choices;
    public int labelCount;
    public int baseUnitIndex;
    public int defaultUnitIndex;
    public boolean confirming;
    public LanguageItem[] languageItems;
    public int languageCount;
    public int selectedLanguage;
    public int calcHeight;
    public int calcScroll;
    public int calcOffset;
    public ColorLabel[] aboutLines;
    public int aboutCount;
    public int aboutScroll;
    public int aboutPos;
    public Dialog[] dialogs;
    public int dialogIndex;
    public Result[] history;
    public int historyCount;
    public int historyScroll;
    public int historyMax;
    public int historyTop;
    public int bestScore;
    /**
     * Scratch handles reused by every load and save method. Each method reassigns them, so no
     * value carries over from one call to the next.
     */
    public RecordStore recordStore;
    public ByteArrayInputStream byteIn;
    public DataInputStream dataIn;
    public ByteArrayOutputStream byteOut;
    public DataOutputStream dataOut;
    public byte[] recordData = null;

    private void loadHistory() {
        try {
            this.recordStore = RecordStore.openRecordStore("matikarvypocty", true);
            this.historyCount = this.recordStore.getNumRecords();
            this.history = new Result[this.recordStore.getNumRecords()];
            this.recordStore = RecordStore.openRecordStore("matikarvypocty", true);

            // Assumes record IDs run from 1 to getNumRecords() with no gaps, so entry i comes from
            // record i + 1. A record whose stream ends early throws IOException, which is skipped,
            // and that history slot stays null.
            for (int i = 0; i < this.recordStore.getNumRecords(); ++i) {
                this.recordData = this.recordStore.getRecord(i + 1);
                this.byteIn = new ByteArrayInputStream(this.recordData);
                this.dataIn = new DataInputStream(this.byteIn);

                try {
                    // Each record holds a UTF name followed by five ints. The name is resolved to
                    // a formula label through findCategoryIndex and order. The ints are joined as
                    // "a.b.c  d:e", so the values 3, 7, 12, 14, 5 give "3.7.12  14:5".
                    this.history[i] = new Result(this.formulas[this.order[this.findCategoryIndex(this.dataIn.readUTF())]].label,
                      new StringBuffer().append(this.dataIn.readInt()).append(".").append(this.dataIn.readInt()).append(".").append(this.dataIn.readInt()).append("  ").append(this.dataIn.readInt()).append(":")
                       .append(this.dataIn.readInt()).toString());
                } catch (IOException e) {
                }
            }
        } catch (RecordStoreException e) {
        }

        try {
            // Runs even when opening or reading failed, so the store is closed once on every path
            // through the method.
            this.recordStore.closeRecordStore();
        } catch (RecordStoreException e) {
        }

        // Resets the scroll and window state of the history list after every load, whatever the
        // record store held.
        this.historyScroll = 0;
        this.historyMax = 30;
        this.historyTop = 0;
        this.bestScore = 20;
    }

    private int findCategoryIndex(String name) {
        int result = -1;

        // Linear search that stops at the first match, so if two names are equal the earlier
        // position in order wins.
        for (int i = 0; i < this.cursor; ++i) {
            if (stringsEqual(this.formulas[this.order[i]].name, name)) {
                result = i;
                break;
            }
        }

        // The name was not found among the first cursor entries. A diagnostic goes to standard
        // output and -1 is returned to the caller.
        if (result == -1) {
            System.out.print(new StringBuffer().append("!! Неверная форма:").append(name).append("\n").toString());
        }

        return result;
    }

    private void resetInputState() {
        this.errorCode = 15;
        this.cursorX = 0;
        this.cursorY = 0;
        this.gridRows = 20;
        // Sets boundary one past fieldCount, so fieldCount must already hold its value when this
        // runs.
        this.boundary = this.fieldCount + 1;
        this.historyPos = 0;
        this.additiveLabel = "";
        this.helpText = "";
    }

    private void initQuantities() {
        this.operations = new Operation[4];
        this.quantityCount = 4;
        // The first argument is the key that радиус() compares against; the second is the label
        // shown for the quantity.
        this.operations[0] = new Operation("dlzka", "Длина", "");
        this.operations[1] = new Operation("plocha", "Площадь", "");
        this.operations[2] = new Operation("объем", "Объем", "");
        this.operations[3] = new Operation("угол", "угол", "");
        this.operationIndex = 0;
    }

    // Builds the unit list for the selected quantity and selects its base unit.
    private void радиус() {
        // Placeholder for a quantity name that matches none of the four branches. In that case
        // labelCount stays 0 and both unit indexes end up 0.
        this.choices = new Choice[1];
        this.labelCount = 0;
        // == compares references. It matches because initQuantities stores these same string
        // literals, and Java interns literals.
        if (this.operations[this.operationIndex].name == "dlzka") {
            this.choices = new Choice[5];
            this.labelCount = 5;
            // The fourth argument marks the base unit. The last is how many of this unit make one
            // base unit: 1 m = 1000 mm gives 1000.0 and 1 m = 0.001 km gives 0.001.
            this.choices[0] = new Choice("mm", "mm", "миллиметр", false, 0.0D, 1000.0D);
            this.choices[1] = new Choice("cm", "cm", "сантиметр", false, 0.0D, 100.0D);
            this.choices[2] = new Choice("dm", "dm", "дециметр", false, 0.0D, 10.0D);
            this.choices[3] = new Choice("m", "m", "метр", true, 0.0D, 1.0D);
            this.choices[4] = new Choice("km", "km", "километр", false, 0.0D, 0.001D);
        }

        if (this.operations[this.operationIndex].name == "угол") {
            this.choices = new Choice[2];
            this.labelCount = 2;
            this.choices[0] = new Choice("st", "°", "stupen", true, 0.0D, 1.0D);
            // Follows the same pattern with the degree as base: one degree equals this many
            // radians.
            this.choices[1] = new Choice("rad", "rad", "radian", false, 0.0D, 0.017453292519943295D);
        }

        if (this.operations[this.operationIndex].name == "plocha") {
            this.choices = new Choice[7];
            this.labelCount = 7;
            this.choices[0] = new Choice("mm2", "mm2", "миллиметр квадратный", false, 0.0D, 1000000.0D);
            this.choices[1] = new Choice("cm2", "cm2", "сантиметр квадратный", false, 0.0D, 10000.0D);
            this.choices[2] = new Choice("dm2", "dm2", "дециметр квадратный", false, 0.0D, 100.0D);
            this.choices[3] = new Choice("m2", "m2", "метр квадратный", true, 0.0D, 1.0D);
            // Each area factor is the square of the matching length factor: mm gives 1000, so mm2
            // gives 1000^2 = 1000000. The ar and ha entries fit the same scale, with 1 m2 = 0.01
            // ar and 0.0001 ha.
            this.choices[4] = new Choice("ar", "ar", "ar", false, 0.0D, 0.01D);
            this.choices[5] = new Choice("ha", "ha", "гектар", false, 0.0D, 1.0E-4D);
            this.choices[6] = new Choice("km2", "km2", "километр квадратный", false, 0.0D, 1.0E-6D);
        }

        if (this.operations[this.operationIndex].name == "объем") {
            this.choices = new Choice[9];
            this.labelCount = 9;
            this.choices[0] = new Choice("mm3", "mm3", "миллиметр кубический", false, 0.0D, 1.0E9D);
            this.choices[1] = new Choice("cm3", "cm3", "сантиметр кубический", false, 0.0D, 1000000.0D);
            this.choices[2] = new Choice("dm3", "dm3", "дециметр кубический", false, 0.0D, 1000.0D);
            this.choices[3] = new Choice("m3", "m3", "метр кубический", true, 0.0D, 1.0D);
            // Litre-based units share the cubic-metre base: 1 m3 = 1000 l, so ml gets 1000 * 1000
            // = 1000000 and hl gets 1000 / 100 = 10.
            this.choices[4] = new Choice("ml", "ml", "милилитр", false, 0.0D, 1000000.0D);
            this.choices[5] = new Choice("cl", "cl", "сантилитр", false, 0.0D, 100000.0D);
            this.choices[6] = new Choice("dl", "dl", "децилитр", false, 0.0D, 10000.0D);
            this.choices[7] = new Choice("l", "l", "литр", false, 0.0D, 1000.0D);
            this.choices[8] = new Choice("hl", "hl", "гектолитр", false, 0.0D, 10.0D);
        }

        this.baseUnitIndex = 0;
        this.defaultUnitIndex = 0;

        // Picks the first entry flagged as base for both the base unit and the default unit. Each
        // table above flags exactly one, so the loop returns early.
        for (int i = 0; i < this.labelCount; ++i) {
            if (this.choices[i].selected) {
                this.baseUnitIndex = i;
                this.defaultUnitIndex = i;
                return;
            }
        }

    }

    private void resetCalcState() {
        this.inputText = "";
        this.outputOld = "";
        this.selectedTransform = 0;
        this.loadSlot = 5;
        this.recordId = 0;
        this.smallSize = 20;
        this.bigSize = 15;
    }

    private void initLanguages() {
        // Only one language entry exists, and its index 0 picks the first text column in every
        // Dialog.
        this.languageCount = 1;
        this.languageItems = new LanguageItem[1];
        this.languageItems[0] = new LanguageItem(0, "Почти русский. Перевод jdoe");
        this.selectedLanguage = 0;
        this.calcHeight = 15;
        this.calcScroll = 0;
        this.calcOffset = 20;
    }

    private void loadLanguage() {
        try {
            this.recordStore = RecordStore.openRecordStore("matikarjazyky", true);
            // After getRecord(1) fails on an empty store it throws InvalidRecordIDException, a
            // subclass of RecordStoreException. So on first use control lands in the catch and
            // sets confirming.
            if (RecordStore.listRecordStores().length > 0) {
                this.recordData = this.recordStore.getRecord(1);
                this.byteIn = new ByteArrayInputStream(this.recordData);
                this.dataIn = new DataInputStream(this.byteIn);

                try {
                    // Reads the language index that saveLanguage wrote as the only int in record
                    // 1.
                    this.selectedLanguage = this.dataIn.readInt();
                } catch (IOException e) {
                }
            } else {
                this.confirming = true;
            }
        } catch (RecordStoreException e) {
            this.confirming = true;
        }

        try {
            this.recordStore.closeRecordStore();
        } catch (RecordStoreException e) {
        }

    }

    // e^x by its Taylor series; negative arguments use 1 / e^|x|.
    private static double exp(double x) {
        // Returns early for zero. Without this the method would still give 1.0, because sum starts
        // at 1 and every term is 0.
        if (x == 0.0D) {
            return 1.0D;
        } else {
            double sum = 1.0D;
            boolean negative;
            if (negative = x < 0.0D) {
                x = -x;
            }

            // term holds x^(n-1)/(n-1)! when it is added, so the loop sums the series up to
            // x^48/48!. For x = 1 the sum is 1 + 1 + 1/2 + 1/6 + ..., which is about 2.71828.
            double term = x / 1.0D;

            for (long n = 2L; n < 50L; ++n) {
                sum += term;
                term = term * x / (double) n;
            }

            if (negative) {
                return 1.0D / sum;
            } else {
                return sum;
            }
        }
    }

    // ln(x) for 0 < x <= 1: scales x into (0.5, 1] by powers of two, sums the
    // series 2 * sum(y^n / n) with y = (x - 1) / (x + 1), then subtracts ln 2 per step.
    private static double naturalLog(double x) {
        if (!(x > 0.0D)) {
            return Double.NaN;
        } else {
            double sum = 0.0D;
            int exponent = 0;

            // Doubling stops once x passes 1, leaving x in (1, 2]. The halving after the loop
            // pulls it back into (0.5, 1] and undoes the extra count. For x = 0.25: 0.5, 1.0, 2.0
            // gives exponent 3, then x = 1.0 and exponent 2.
            while (x > 0.0D && x <= 1.0D) {
                x *= 2.0D;
                ++exponent;
            }

            x /= 2.0D;
            --exponent;
            x = (x - 1.0D) / (x + 1.0D);
            // Despite its name, xSquared holds y here. The following multiply turns x into y^2,
            // which is the ratio between odd powers in the loop.
            double xSquared = x;
            double term = x;
            x *= xSquared;

            // Adds y^n / n for odd n from 1 to 49. For the scaled x = 1.0, y = 0, so the sum stays
            // 0.
            for (long n = 1L; n < 50L; n += 2L) {
                sum += term / (double) n;
                term *= x;
            }

            sum *= 2.0D;

            // Each doubling counted in exponent is taken back here by subtracting ln 2. For 0.25
            // that gives 0 - 2 * 0.693 = -1.386.
            for (int i = 0; i < exponent; ++i) {
                sum += -0.6931471805599453D;
            }

            return sum;
        }
    }

    private static double logarithm(double x) {
        if (!(x > 0.0D)) {
            return Double.NaN;
        } else if (x == 1.0D) {
            return 0.0D;
        } else {
            // Keeps the argument to naturalLog inside (0, 1) by using ln x = -ln(1/x) for x > 1.
            // For x = 4, this gives -naturalLog(0.25) = 1.386.
            return x > 1.0D ? -naturalLog(1.0D / x) : naturalLog(x);
        }
    }

    private void saveLanguage() {
        try {
            // Dropping the whole store means the new addRecord gets ID 1, the record that
            // loadLanguage reads. A missing store throws RecordStoreException here, which is
            // ignored.
            RecordStore.deleteRecordStore("matikarjazyky");
        } catch (RecordStoreException e) {
        }

        try {
            this.recordStore = RecordStore.openRecordStore("matikarjazyky", true);
            this.byteOut = new ByteArrayOutputStream();
            this.dataOut = new DataOutputStream(this.byteOut);

            try {
                this.dataOut.writeInt(this.selectedLanguage);
            } catch (IOException e) {
            }

            this.recordData = this.byteOut.toByteArray();
            this.recordStore.addRecord(this.recordData, 0, this.recordData.length);
        } catch (RecordStoreException e) {
        }

        try {
            this.recordStore.closeRecordStore();
        } catch (RecordStoreException e) {
        }

    }

    private void initTranslations() {
        this.dialogs = new Dialog[1];
        this.dialogIndex = 1;
        // Texts are indexed by LanguageItem.index. Only index 0 is reachable with the single
        // language defined in initLanguages.
        this.dialogs[0] = new Dialog("язык", new String[]{"Язык", "Язык", "Язык", "Sprache"});
    }

    /**
     * Matches keys by reference, so callers must pass the same literal stored in initTranslations.
     * An unknown key gives an empty string.
     */
    private String translate(String key) {
        String iteratorResult = "";

        for (int i = 0; i < this.dialogIndex; ++i) {
            if (this.dialogs[i].name == key) {
                iteratorResult = this.dialogs[i].texts[this.languageItems[this.selectedLanguage].index];
                break;
            }
        }

        return iteratorResult;
    }

    private void initAboutText() {
        // Each line is a text plus three colour components. Headings and notices use different
        // triples from the body text, and aboutCount must stay equal to the number of filled
        // slots.
        this.aboutLines = new ColorLabel[51];
        this.aboutCount = 51;
        this.aboutLines[0] = new ColorLabel("Matikar", 0, 0, 255);
        this.aboutLines[1] = new ColorLabel("verze 2.8.6", 0, 0, 0);
        this.aboutLines[2] = new ColorLabel("2005", 0, 0, 0);
        this.aboutLines[3] = new ColorLabel("", 0, 0, 0);
        this.aboutLines[4] = new ColorLabel("АВТОРЫ:", 0, 0, 255);
        this.aboutLines[5] = new ColorLabel("Идея, графика, оформление", 255, 0, 255);
        this.aboutLines[6] = new ColorLabel("теория и расчеты:", 255, 0, 255);
        this.aboutLines[7] = new ColorLabel("Jan Novak", 0, 0, 0);
        this.aboutLines[8] = new ColorLabel("  e-mail: ", 0, 0, 0);
        this.aboutLines[9] = new ColorLabel("   jan.novak@mail.example", 0, 0, 0);
        this.aboutLines[10] = new ColorLabel("  ICQ:", 0, 0, 0);
        this.aboutLines[11] = new ColorLabel("   100000001", 0, 0, 0);
        this.aboutLines[12] = new ColorLabel("Инженерные расчеты:", 255, 0, 255);
        this.aboutLines[13] = new ColorLabel("Petr Svoboda", 0, 0, 0);
        this.aboutLines[14] = new ColorLabel("  e-mail/MSN:", 0, 0, 0);
        this.aboutLines[15] = new ColorLabel("   petr.svoboda@mail.example", 0, 0, 0);
        this.aboutLines[16] = new ColorLabel("  ICQ:", 0, 0, 0);
        this.aboutLines[17] = new ColorLabel("   100000002", 0, 0, 0);
        this.aboutLines[18] = new ColorLabel("", 0, 0, 0);
        this.aboutLines[19] = new ColorLabel("TESTER:", 0, 0, 255);
        this.aboutLines[20] = new ColorLabel("Оформление программы", 255, 0, 255);
        this.aboutLines[21] = new ColorLabel("тестирование:", 255, 0, 255);
        this.aboutLines[22] = new ColorLabel("Karel Dvorak", 0, 0, 0);
        this.aboutLines[23] = new ColorLabel("  e-mail:", 0, 0, 0);
        this.aboutLines[24] = new ColorLabel("   karel.dvorak@mail.example", 0, 0, 0);
        this.aboutLines[25] = new ColorLabel("  ICQ:", 0, 0, 0);
        this.aboutLines[26] = new ColorLabel("   100000003", 0, 0, 0);
        this.aboutLines[27] = new ColorLabel("", 0, 0, 0);
        this.aboutLines[28] = new ColorLabel("Все права зарегистрированы", 0, 0, 0);
        this.aboutLines[29] = new ColorLabel("Авторы программы", 255, 0, 0);
        this.aboutLines[30] = new ColorLabel("не несут ответственности", 255, 0, 0);
        this.aboutLines[31] = new ColorLabel("за какой либо ущерб", 255, 0, 0);
        this.aboutLines[32] = new ColorLabel("полученый при", 255, 0, 0);
        this.aboutLines[33] = new ColorLabel("использовании программы", 255, 0, 0);
        this.aboutLines[34] = new ColorLabel("Программа freeware.", 0, 0, 0);
        this.aboutLines[35] = new ColorLabel("Распостраняется свободно", 0, 0, 0);
        this.aboutLines[36] = new ColorLabel("и бесплатно", 0, 0, 0);
        this.aboutLines[37] = new ColorLabel("Однако запрещено", 0, 0, 0);
        this.aboutLines[38] = new ColorLabel("вносить в нее изменения", 0, 0, 0);
        this.aboutLines[39] = new ColorLabel("или выкладывать на", 0, 0, 0);
        this.aboutLines[40] = new ColorLabel("страницах интернета", 0, 0, 0);
        this.aboutLines[41] = new ColorLabel("без разрешения авторов", 0, 0, 0);
        this.aboutLines[42] = new ColorLabel("Если Вы хотите", 0, 0, 0);
        this.aboutLines[43] = new ColorLabel("оценить труд авторов", 0, 0, 0);
        this.aboutLines[44] = new ColorLabel("их усилия и потраченое время", 0, 0, 0);
        this.aboutLines[45] = new ColorLabel("просим Вас", 0, 0, 0);
        this.aboutLines[46] = new ColorLabel("пожертвовать на счет:", 0, 0, 0);
        this.aboutLines[47] = new ColorLabel("1234567890/0000", 0, 0, 0);
        this.aboutLines[48] = new ColorLabel("С благодарностью", 0, 0, 0);
        this.aboutLines[49] = new ColorLabel("Jan, Petr a Karel", 0, 0, 0);
        this.aboutLines[50] = new ColorLabel(" ", 0, 0, 0);
        this.aboutScroll = 12;
        this.aboutPos = 0;
    }
}
