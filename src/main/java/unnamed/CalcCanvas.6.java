/*
 * Sets up and persists the state of this canvas. The loader methods fill picture and tile arrays
 * from numbered PNG resources. The init methods reset counters and build the per-shape buttons, a
 * 5x5x5 palette and eight color settings. The load and save pairs move those settings, the display
 * order and whole calculations in and out of three RecordStores. All persistence methods share the
 * recordStore, stream and recordBytes fields, so only one of them may run at a time. initOrder and
 * initMenuItems must run before loadOrder and loadColors, because those only overwrite entries of
 * arrays the init methods allocate.
 */
package unnamed;

import Matikar.MainCl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Fields double as counters and flags inside the init methods: decimalEntered stops both image
 * loaders and lastKey counts tiles. Any method that resets one of them changes what the others
 * see.
 */
public final class CalcCanvas extends Canvas implements CommandListener, Runnable {
    public MainCl midlet;
    public int screenWidth;
    public int viewWidth;
    /**
     * Indexed through order: saveCalculation writes formulas[order[shapeIndex]].name.
     */
    public Figure[] formulas;
    public int cellCount;
    public int shapeIndex;
    public int rowHeight;
    public int scrollY;
    /**
     * loadCalculation fills entries found by name from a stored record. The first fieldCount
     * entries are what saveCalculation writes.
     */
    public Calculation[] calculations;
    public int fieldCount;
    public int fieldIndex;
    public int editRow;
    public int editColumn;
    public int itemOffset;
    public int cursorX2;
    public int cursorY2;
    public Picture[] pictures;
    /**
     * Set by loadShapeImages to the number of consecutive _v images found, which is also the count
     * of filled pictures slots.
     */
    public int blockCount;
    public int blockBase;
    public int cursorColumn;
    public Image[] digitImages;
    /**
     * Reused by loadTileImages as its image counter; after loading it equals the number of filled
     * digitImages slots.
     */
    public int lastKey;
    public int радиус;
    public Button[] buttons;
    public int lessonCount;
    public int pageIndex;
    public int frameDelay;
    public int lastKey2;
    public int animFrame;
    public ColorSetting[] colorSettings;
    /**
     * Bounds the loops of loadColors and saveColors, so it must not exceed colorSettings.length.
     */
    public int colorSettingCount;
    public int colorRowHeight;
    public int dragStartX;
    public int choiceCount;
    public int choiceStart;
    /**
     * Permutation built by initOrder and restored by loadOrder; its entries are indices into
     * formulas.
     */
    public int[] order;
    public int formulaHeight;
    public int digitsCount;
    public int formulaScroll;
    public int angleUnit;
    public int orderCount;
    /**
     * Reset to false and then used as the stop flag of both image loaders, which leave it true
     * when they return.
     */
    public boolean decimalEntered;
    public int[][] colorTable;
    public int colorCount;
    public int inputValue;
    public int cellWidth;
    public int cellHeight;
    public int footerHeight;
    public RecordStore recordStore;
    public ByteArrayInputStream byteInput;
    public DataInputStream dataInput;
    public ByteArrayOutputStream byteOutput;
    public DataOutputStream dataOutput;
    /**
     * Scratch buffer shared by every load and save method; each call replaces it.
     */
    public byte[] recordBytes = null;
    public Image currentImage;

    // Loads numbered images until the next one is missing.
    private void loadShapeImages() {
        // The flag must start false or the loop would not run at all, since loadTileImages leaves
        // it true.
        this.decimalEntered = false;
        this.blockCount = 0;
        // Room for 50 pictures; a new array replaces any previously loaded set.
        this.pictures = new Picture[50];
        while (!this.decimalEntered) {
            try {
                // Resources are looked up as /<name>_v0.png, /<name>_v1.png and so on. The first
                // IOException ends the loop, so a gap in the numbering hides every later image.
                // Example: with _v0 to _v2 present, blockCount ends at 3.
                this.currentImage = Image.createImage("/" + currentName() + "_v" + this.blockCount + ".png");
                this.pictures[this.blockCount] = new Picture(this.currentImage);
                this.blockCount++;
            } catch (IOException ex) {
                this.decimalEntered = true;
            }
        }
        // blockBase and cursorColumn are reset after loading, however many images were found.
        this.blockBase = 20;
        this.cursorColumn = 0;
    }

    /**
     * Same loop as loadShapeImages, but for /<name>_tN.png tiles, which are stored as plain Images
     * rather than wrapped in Picture, with lastKey as the counter.
     */
    private void loadTileImages() {
        this.decimalEntered = false;
        this.lastKey = 0;
        this.digitImages = new Image[50];
        while (!this.decimalEntered) {
            try {
                this.currentImage = Image.createImage("/" + currentName() + "_t" + this.lastKey + ".png");
                this.digitImages[this.lastKey] = this.currentImage;
                this.lastKey++;
            } catch (IOException ex) {
                this.decimalEntered = true;
            }
        }
        this.радиус = 0;
    }

    /**
     * Builds the buttons for the current shape name. Each matching branch replaces buttons with a
     * 1- or 2-element array, stores that length in lessonCount, and gives every Button a
     * one-element Parameter array.
     */
    private void initQuestions() {
        // Default when no name matches: a one-slot array whose slot stays null while lessonCount
        // is 0, so lessonCount, not buttons.length, gives the number of real buttons.
        this.buttons = new Button[1];
        this.lessonCount = 0;
        // The branches are independent ifs rather than else-ifs, so a later matching branch
        // overwrites buttons and lessonCount set by an earlier one.
        if (currentName() == "obdelnik") {
            this.buttons = new Button[1];
            this.lessonCount = 1;
            Parameter[] variables = new Parameter[1];
            variables[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Описаная окружность", "kruh", variables);
        }
        if (currentName() == "ctverec") {
            this.buttons = new Button[2];
            this.lessonCount = 2;
            Parameter[] variables2 = new Parameter[1];
            variables2[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Описаная окружность", "kruh", variables2);
            Parameter[] variables3 = new Parameter[1];
            variables3[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.buttons[1] = new Button("", "Вписаная окружность", "kruh", variables3);
        }
        if (currentName() == "mezikruzi") {
            this.buttons = new Button[2];
            this.lessonCount = 2;
            Parameter[] variables4 = new Parameter[1];
            variables4[0] = new Parameter("r1", "радиус", "r1", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Малый Диаметр", "kruh", variables4);
            Parameter[] variables5 = new Parameter[1];
            variables5[0] = new Parameter("r2", "радиус", "r2", "радиус", 0.0d, 1.0d);
            this.buttons[1] = new Button("", "Большой круг", "kruh", variables5);
        }
        if (currentName() == "kosoctverec") {
            this.buttons = new Button[1];
            this.lessonCount = 1;
            Parameter[] variables6 = new Parameter[1];
            variables6[0] = new Parameter("q", "радиус", "q", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Вписаная окружность", "kruh", variables6);
        }
        if (currentName() == "rstrojuhelnik") {
            this.buttons = new Button[2];
            this.lessonCount = 2;
            Parameter[] variables7 = new Parameter[1];
            variables7[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Описаная окружность", "kruh", variables7);
            Parameter[] variables8 = new Parameter[1];
            variables8[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.buttons[1] = new Button("", "Вписаная окружность", "kruh", variables8);
        }
        if (currentName() == "putrojuhelnik") {
            this.buttons = new Button[2];
            this.lessonCount = 2;
            Parameter[] variables9 = new Parameter[1];
            variables9[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Описаная окружность", "kruh", variables9);
            Parameter[] variables10 = new Parameter[1];
            variables10[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.buttons[1] = new Button("", "Вписаная окружность", "kruh", variables10);
        }
        if (currentName() == "rrtrojuhelnik") {
            this.buttons = new Button[2];
            this.lessonCount = 2;
            Parameter[] variables11 = new Parameter[1];
            variables11[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Описаная окружность", "kruh", variables11);
            Parameter[] variables12 = new Parameter[1];
            variables12[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.buttons[1] = new Button("", "Вписаная окружность", "kruh", variables12);
        }
        if (currentName() == "rrputrojuhelnik") {
            this.buttons = new Button[2];
            this.lessonCount = 2;
            Parameter[] variables13 = new Parameter[1];
            variables13[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Описаная окружность", "kruh", variables13);
            Parameter[] variables14 = new Parameter[1];
            variables14[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.buttons[1] = new Button("", "Вписаная окружность", "kruh", variables14);
        }
        if (currentName() == "vstrojuhelnik") {
            this.buttons = new Button[2];
            this.lessonCount = 2;
            Parameter[] variables15 = new Parameter[1];
            variables15[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Описаная окружность", "kruh", variables15);
            Parameter[] variables16 = new Parameter[1];
            variables16[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.buttons[1] = new Button("", "Вписаная окружность", "kruh", variables16);
        }
        if (currentName() == "kosoctverec") {
            this.buttons = new Button[1];
            this.lessonCount = 1;
            Parameter[] variables17 = new Parameter[1];
            variables17[0] = new Parameter("q", "радиус", "q", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Вписаная окружность", "kruh", variables17);
        }
        // Paging and animation state is reset after the buttons are rebuilt, whichever branch ran.
        this.pageIndex = 0;
        this.frameDelay = 30;
        this.animFrame = 20;
        this.lastKey2 = 0;
    }

    // Builds a 5x5x5 RGB palette with steps of 63.
    private void initPalette() {
        // 125 is 5*5*5. The loops step through 0, 63, 126, 189 and 252 and stop at 315, so each
        // channel takes five values and count ends exactly at 125.
        this.colorCount = 125;
        this.colorTable = new int[125][3];
        int count = 0;
        for (int red = 0; red <= 255; red += 63) {
            for (int green = 0; green <= 255; green += 63) {
                for (int blue = 0; blue <= 255; blue += 63) {
                    // Entry index is (red/63)*25 + (green/63)*5 + blue/63. For example, index 31 =
                    // 25+5+1 holds (63, 63, 63) and index 124 holds (252, 252, 252).
                    this.colorTable[count][0] = red;
                    this.colorTable[count][1] = green;
                    this.colorTable[count][2] = blue;
                    count++;
                }
            }
        }
        this.inputValue = 0;
        // Cells are a tenth of screenWidth in both directions (240 gives 24 by 24), so screenWidth
        // must be set before this runs.
        this.cellWidth = this.screenWidth / 10;
        this.cellHeight = this.screenWidth / 10;
        this.footerHeight = 0;
    }

    // Returns the units digit of count, or the tens count when wantUnits is false.
    private static int getDigit(int count, boolean wantUnits) {
        int unit = 0;
        int ten = 0;
        int hund = 0;
        int counter = 1;
        // Counts from 1 up to count, rolling unit over at 10 and bumping ten, so for non-negative
        // count ten is count/10 and unit is count%10. Example: 37 gives unit 7 and ten 3, and 123
        // gives unit 3 and ten 12, because ten never rolls over into hund. A count of 0 or less
        // returns 0 either way.
        while (true) {
            int i = counter;
            counter++;
            if (i <= count) {
                unit++;
                if (unit > 9) {
                    unit = 0;
                    ten++;
                }
            } else {
                return wantUnits ? unit : ten;
            }
        }
    }

    /**
     * Creates the eight color settings in a fixed order. That order is the order of ints in the
     * stored colors record, so reordering entries changes which saved value each one gets.
     */
    private void initMenuItems() {
        this.colorSettings = new ColorSetting[8];
        this.colorSettings[0] = new ColorSetting("tabulka", "tabulka", "", 117);
        this.colorSettings[1] = new ColorSetting("text", "text", "", 0);
        this.colorSettings[2] = new ColorSetting("udaj", "udaj", "", 7);
        this.colorSettings[3] = new ColorSetting("chybnyudaj", "неверный параметр", "", 102);
        this.colorSettings[4] = new ColorSetting("vysledok", "vysledok", "", 4);
        this.colorSettings[5] = new ColorSetting("chybnyvysledok", "неверный vysledok", "", 75);
        this.colorSettings[6] = new ColorSetting("vyber", "vyber", "", 120);
        this.colorSettings[7] = new ColorSetting("popis", "popis", "", 70);
        // Must equal the number of entries created above, since loadColors and saveColors loop up
        // to it.
        this.colorSettingCount = 8;
        this.colorRowHeight = 15;
        this.dragStartX = 0;
        this.choiceCount = 0;
        this.choiceStart = 20;
    }

    /**
     * Restores each setting's colorIndex from record 1 of the colors store, one int per setting in
     * array order; the defaults from initMenuItems stay for anything not read.
     */
    private void loadColors() {
        try {
            this.recordStore = RecordStore.openRecordStore("matikarfarby", true);
            if (RecordStore.listRecordStores().length > 0) {
                // A freshly created store has no record 1; getRecord then throws a
                // RecordStoreException subclass, which is caught below, and no setting changes.
                this.recordBytes = this.recordStore.getRecord(1);
                this.byteInput = new ByteArrayInputStream(this.recordBytes);
                this.dataInput = new DataInputStream(this.byteInput);
                for (int i = 0; i < this.colorSettingCount; i++) {
                    // Each read has its own catch, so a short record keeps the defaults for the
                    // settings past its end instead of aborting the method.
                    try {
                        this.colorSettings[i].colorIndex = this.dataInput.readInt();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (RecordStoreException e2) {
        }
        // Closing runs in its own try so that it still happens after a failed read.
        try {
            this.recordStore.closeRecordStore();
            return;
        } catch (RecordStoreException e3) {
            return;
        }
    }

    /**
     * Writes all colorIndex values as a single record. The store is deleted first so the rebuilt
     * store starts empty and the new record gets ID 1, the ID loadColors reads.
     */
    private void saveColors() {
        try {
            RecordStore.deleteRecordStore("matikarfarby");
        } catch (RecordStoreException e) {
        }
        try {
            this.recordStore = RecordStore.openRecordStore("matikarfarby", true);
            while (this.recordStore.getNumRecords() > 0) {
                this.recordStore.deleteRecord(1);
            }
            this.byteOutput = new ByteArrayOutputStream();
            this.dataOutput = new DataOutputStream(this.byteOutput);
            // Ints are written in the same order in which loadColors reads them back.
            for (int i = 0; i < this.colorSettingCount; i++) {
                try {
                    this.dataOutput.writeInt(this.colorSettings[i].colorIndex);
                } catch (IOException e2) {
                }
            }
            this.recordBytes = this.byteOutput.toByteArray();
            this.recordStore.addRecord(this.recordBytes, 0, this.recordBytes.length);
        } catch (RecordStoreException e3) {
        }
        try {
            this.recordStore.closeRecordStore();
            return;
        } catch (RecordStoreException e4) {
            return;
        }
    }

    /**
     * Resets order to the identity over cellCount entries; cellCount 4 gives {0, 1, 2, 3}.
     * cellCount must be set first, and this must run before loadOrder, which only overwrites these
     * slots.
     */
    private void initOrder() {
        this.order = new int[this.cellCount];
        this.formulaHeight = 15;
        this.digitsCount = 0;
        this.formulaScroll = 0;
        this.angleUnit = 20;
        this.orderCount = this.cellCount;
        for (int i = 0; i < this.orderCount; i++) {
            this.order[i] = i;
        }
    }

    /**
     * Replaces order entries with the ints from record 1 of the order store, reading exactly
     * orderCount of them; entries past the end of a short record keep their identity values.
     */
    private void loadOrder() {
        try {
            this.recordStore = RecordStore.openRecordStore("matikarusporiadanie", true);
            if (RecordStore.listRecordStores().length > 0) {
                this.recordBytes = this.recordStore.getRecord(1);
                this.byteInput = new ByteArrayInputStream(this.recordBytes);
                this.dataInput = new DataInputStream(this.byteInput);
                for (int i = 0; i < this.orderCount; i++) {
                    try {
                        this.order[i] = this.dataInput.readInt();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (RecordStoreException e2) {
        }
        try {
            this.recordStore.closeRecordStore();
            return;
        } catch (RecordStoreException e3) {
            return;
        }
    }

    /**
     * Same delete-and-recreate scheme as saveColors, storing the order as orderCount ints in
     * record 1.
     */
    private void saveOrder() {
        try {
            RecordStore.deleteRecordStore("matikarusporiadanie");
        } catch (RecordStoreException e) {
        }
        try {
            this.recordStore = RecordStore.openRecordStore("matikarusporiadanie", true);
            this.byteOutput = new ByteArrayOutputStream();
            this.dataOutput = new DataOutputStream(this.byteOutput);
            for (int i = 0; i < this.orderCount; i++) {
                try {
                    this.dataOutput.writeInt(this.order[i]);
                } catch (IOException e2) {
                }
            }
            this.recordBytes = this.byteOutput.toByteArray();
            this.recordStore.addRecord(this.recordBytes, 0, this.recordBytes.length);
        } catch (RecordStoreException e3) {
        }
        try {
            this.recordStore.closeRecordStore();
            return;
        } catch (RecordStoreException e4) {
            return;
        }
    }

    // Appends a record: shape name, date and time, then every calculation field.
    private void saveCalculation() {
        // Unlike the other save methods, this one never deletes the store, so every call adds a
        // new record. IDs run 1, 2, 3 and so on, and loadCalculation(n) reads ID n+1.
        try {
            this.recordStore = RecordStore.openRecordStore("matikarvypocty", true);
            this.byteOutput = new ByteArrayOutputStream();
            this.dataOutput = new DataOutputStream(this.byteOutput);
            try {
                // The stored name is that of the formula at position shapeIndex, looked up through
                // order.
                this.dataOutput.writeUTF(this.formulas[this.order[this.shapeIndex]].name);
                Calendar data = Calendar.getInstance();
                data.setTime(new Date());
                // Calendar fields 5, 2, 1, 11 and 12 are DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY
                // and MINUTE. MONTH is zero-based, hence the +1 (January is stored as 1). The hour
                // is stored with 2 added.
                this.dataOutput.writeInt(data.get(5));
                this.dataOutput.writeInt(data.get(2) + 1);
                this.dataOutput.writeInt(data.get(1));
                this.dataOutput.writeInt(data.get(11) + 2);
                this.dataOutput.writeInt(data.get(12));
                // The count is written before the fields so the reader knows how many entries
                // follow; only the first fieldCount calculations are saved.
                this.dataOutput.writeInt(this.fieldCount);
                for (int i = 0; i < this.fieldCount; i++) {
                    // Each field is written as name, text, given, valid, unit, value and scale;
                    // loadCalculation reads them back in exactly this order.
                    this.dataOutput.writeUTF(this.calculations[i].name);
                    this.dataOutput.writeUTF(this.calculations[i].text);
                    this.dataOutput.writeBoolean(this.calculations[i].given);
                    this.dataOutput.writeBoolean(this.calculations[i].valid);
                    this.dataOutput.writeInt(this.calculations[i].unit);
                    this.dataOutput.writeDouble(this.calculations[i].value);
                    this.dataOutput.writeDouble(this.calculations[i].scale);
                }
            } catch (IOException e) {
            }
            this.recordBytes = this.byteOutput.toByteArray();
            this.recordStore.addRecord(this.recordBytes, 0, this.recordBytes.length);
        } catch (RecordStoreException e2) {
        }
        try {
            this.recordStore.closeRecordStore();
            return;
        } catch (RecordStoreException e3) {
            return;
        }
    }

    /**
     * numberRecord is zero-based: 0 loads record ID 1, the first calculation saved.
     */
    private void loadCalculation(int numberRecord) {
        try {
            this.recordStore = RecordStore.openRecordStore("matikarvypocty", true);
            if (RecordStore.listRecordStores().length > 0) {
                this.recordBytes = this.recordStore.getRecord(numberRecord + 1);
                this.byteInput = new ByteArrayInputStream(this.recordBytes);
                this.dataInput = new DataInputStream(this.byteInput);
                try {
                    // findCategoryIndex turns the saved name back into shapeIndex before
                    // initParams runs, so initParams works with the stored shape.
                    this.shapeIndex = findCategoryIndex(this.dataInput.readUTF());
                    // skip the stored date and time
                    for (int i = 1; i <= 5; i++) {
                        this.dataInput.readInt();
                    }
                    // Runs before the stored fields are applied, so the values read below are
                    // written over whatever it sets up.
                    initParams();
                    int pocet = this.dataInput.readInt();
                    for (int i2 = 0; i2 < pocet; i2++) {
                        // Fields are matched by name through findNode, not by position, so the
                        // stored order need not match the order of calculations.
                        int index = findNode(new String(this.dataInput.readUTF()), false);
                        this.calculations[index].text = this.dataInput.readUTF();
                        this.calculations[index].given = this.dataInput.readBoolean();
                        this.calculations[index].valid = this.dataInput.readBoolean();
                        this.calculations[index].unit = this.dataInput.readInt();
                        this.calculations[index].value = this.dataInput.readDouble();
                        this.calculations[index].scale = this.dataInput.readDouble();
                    }
                } catch (IOException e) {
                }
            }
        } catch (RecordStoreException e2) {
        }
        try {
            this.recordStore.closeRecordStore();
        } catch (RecordStoreException e3) {
        }
        // Reached even when the record could not be read, so the menu switch always happens.
        setMenu(2);
    }

    /**
     * Compares the two strings character by character after copying them into buffers. Strings of
     * different length return false before any character is compared. Example: "ab" and "ac" both
     * have length 2, match at index 0 and differ at index 1, giving false.
     */
    private static boolean stringsEqual(String s1, String s2) {
        boolean pockali;
        StringBuffer s1Buf = new StringBuffer(50);
        StringBuffer s2Buf = new StringBuffer(50);
        s1Buf.append(s1);
        s2Buf.append(s2);
        if (s1Buf.length() != s2Buf.length()) {
            return false;
        }
        int length = s1Buf.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                pockali = true;
                break;
            } else if (s1Buf.charAt(i) != s2Buf.charAt(i)) {
                pockali = false;
                break;
            } else {
                i++;
            }
        }
        return pockali;
    }

}
