/*
 * Provides a full-screen MIDP canvas that is both its own command listener and a Runnable that
 * loads startup resources in numbered steps. The constructor records the screen size, registers
 * itself for commands and picks an initial screen. run() then advances loadStep one pass at a time
 * and repaints after each pass. When the last step is reached it switches to screen 9 or screen 1
 * and ends the loop. Nearly all state lives in public fields shared with the rest of the program,
 * and the Command objects are built once, as instance initialisers, when the canvas is created.
 */
package unnamed;

import Matikar.MainCl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Because it is a Runnable, the step-by-step loading in run() happens only when some thread
 * executes this object; constructing the canvas alone does not load anything.
 */
public final class CalcCanvas extends Canvas implements CommandListener, Runnable {
    public MainCl midlet;
    public int screenWidth;
    public int screenHeight;
    public Button[] buttons;
    public int page;
    public int homePage;
    public int lastKey;
    public int lastKeyCode;
    public char sep;
    public HistoryEntry[] historyEntries;
    public int delay;
    public int tickColor;
    public int currentColor;
    public int formulaMode;
    public int menuIndex;
    public int digitsHeight;
    public int padding;
    public Image bg_card;
    public Figure[] figures;
    public int inputY;
    public int undoState;
    public int spinnerY2;
    public Image[] images;
    public int spinnerH2;
    public int repeatDelay;
    public HistoryItem[] historyItems;
    public int historyCursor;
    public int padding2;
    public int reminderX;
    public int reminderY;
    public int fontHeight;
    public CalcListItem[] calcList;
    public int historyKey;
    public int historyTab;
    public int listHeight;
    public int fontWidth;
    public int grade;
    public int data0;
    public int[] menuPos;
    public int gradeChoice;
    public int event;
    public int state;
    public int undoCount;
    public int mistakeCount;
    public int backAction;
    public int orderStart;
    public int saveSlot;
    public int recordIndex;
    public int data1;
    public int gridWidth;
    public String miniBuffer;
    public String titleText;
    public String resultText;
    public String hintText;
    public int ballanceCount;
    public int flip2;
    public int gridHeight;
    public int change;
    public int lastSizeIndex;
    public BalancingItem[] balancingItems;
    public int choiceCount;
    public int orderIndex;
    public ChoiceItem[] choices;
    public int selectedLang;
    public int historyCount;
    public int cursorLine;
    public int gridScroll;
    public int choiceOutput;
    public StringBuffer inputBuffer;
    public boolean recording;
    public double data2;
    public boolean flip;
    public boolean error;
    public boolean needLoadOld;
    public boolean resumeLastCalc;
    public int sizeTare;
    public int angleMode;
    public boolean editing;
    public int[][] listTable;
    public int listX;
    public int listY;
    public int listScroll;
    public int listSelected;
    public int listCount;
    public int listOffset;
    public FormulaItem[] formulas;
    public int formulaIndex;
    public int formulaScroll;
    public int formulaCount;
    public int inputIndex;
    public int inputCount;
    public PairItem[] pairs;
    public int pairIndex;
    public int pairScroll;
    public int pairCount;
    public TheoryItem[] theoryItems;
    public int theoryIndex;
    public LanguageItem[] languages;
    public int languageIndex;
    public int languageCount;
    public int colorIndex;
    public int colorCount;
    public int themeIndex;
    public RecordStore recordStore;
    public ByteArrayInputStream byteInput;
    public DataInputStream dataInput;
    public ByteArrayOutputStream byteOutput;
    public DataOutputStream dataOutput;
    /**
     * Starts as null and keeps that value until code elsewhere assigns a byte array to it.
     */
    public byte[] recordData = null;
    public Image splashImage;
    public Image decorImage1;
    public Image decorImage2;
    public Image decorImage3;
    public double histoTic;
    public double dataStore2;
    /**
     * loadStep starts at 0, the int default, and selects which switch case run() executes on each
     * pass.
     */
    public int loadStep;
    public int loadStepCount;
    /**
     * loadingDone is set only at step 12 and is the sole exit condition of the loop in run().
     */
    public boolean loadingDone;
    public ColorStore colors;
    public CalcStore store;
    public Thread loadThread;
    /**
     * The labels are given as Unicode escapes. Every command here has priority 1, so the device
     * decides how commands of the same type are ordered.
     */
    public Command exit = new Command("\u0412\u044b\u0445\u043e\u0434", Command.SCREEN, 1);
    public Command select = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command trans = new Command("\u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u0435\u0434\u0438\u043d\u0438\u0446",
            Command.SCREEN, 1);
    public Command theme = new Command("\u0426\u0432\u0435\u0442\u0430", Command.SCREEN, 1);
    public Command histoTitle = new Command("\u0421\u043f\u0438\u0441\u043e\u043a...", Command.SCREEN, 1);
    public Command langAction = new Command("\u042f\u0437\u044b\u043a\u0438...", Command.SCREEN, 1);
    public Command info = new Command("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", Command.SCREEN, 1);
    public Command calculate = new Command("\u0420\u0430\u0441\u0447\u0435\u0442", Command.SCREEN, 1);
    public Command equality = new Command("\u0420\u0430\u0432\u043d\u043e\u0441\u0442\u043e\u0440\u043e\u043d\u043d.", Command.SCREEN, 1);
    public Command formulae = new Command("\u0424\u043e\u0440\u043c\u0443\u043b\u044b", Command.SCREEN, 1);
    public Command theory = new Command("\u0422\u0435\u043e\u0440\u0438\u044f", Command.SCREEN, 1);
    public Command nextCalc = new Command("\u0421\u043b\u0435\u0434. \u0420\u0430\u0441\u0447\u0435\u0442", Command.SCREEN, 1);
    public Command delAll = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435", Command.SCREEN, 1);
    public Command delOne = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0440\u0430\u0441\u0447\u0435\u0442",
            Command.SCREEN, 1);
    public Command set = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command open = new Command("\u041e\u0442\u043a\u0440\u044b\u0442\u044c", Command.SCREEN, 1);
    /**
     * back, backF, back_formulas and the other back_ commands share one label but are distinct
     * objects, so a listener can tell them apart by reference rather than by their text.
     */
    public Command back = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command backF = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command back_formulas = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command select2 = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command backsf_formulas = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command edit_formulas = new Command("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c", Command.SCREEN, 1);
    public Command set_formulas = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command original_formulas = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", Command.SCREEN, 1);
    public Command back_input = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command set_input = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command original_input = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", Command.SCREEN, 1);
    public Command back_fincalc = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command write = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command ok = new Command("OK", Command.SCREEN, 1);
    public Command back_settings = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command paste = new Command("\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c", Command.SCREEN, 1);
    public Command back_aboutgame = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command select_colors = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command back_colors = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command select_history = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command back_history = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    /**
     * ok_langs is created with type Command.BACK, unlike ok and ok_about, which use
     * Command.SCREEN; a device may place it differently.
     */
    public Command ok_langs = new Command("OK", Command.BACK, 1);
    public Command back_langs = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command ok_about = new Command("OK", Command.SCREEN, 1);
    public Command delete = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c", Command.SCREEN, 1);

    public CalcCanvas(MainCl mainMidlet, Display display) {
        midlet = mainMidlet;
        // Full-screen mode is switched on before getWidth() and getHeight() are read, so the
        // stored size covers the whole display and not an area reduced by a title or soft-key bar.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Registering this object means command events for the canvas are delivered to its own
        // listener method.
        setCommandListener(this);
        // Screen 0 is set before any resources are loaded, so whatever it draws cannot depend on
        // the images or tables that run() loads later.
        setScreen(0);
        // 12 equals the case number that ends loading, so loadStep / loadStepCount runs from 0 up
        // to 1 over the load.
        loadStepCount = 12;
        // Requests an initial paint; the canvas is drawn before run() has done any loading.
        repaint();
    }

    // Loads resources one step per pass, repainting in between to show progress.
    public final void run() {
        // Each pass executes exactly one case and then increments loadStep, so thirteen passes
        // (steps 0 to 12) complete the load.
        while (!loadingDone) {
            switch (loadStep) {
                case 0:
                    try {
                        // The file name depends on the screen width: a width of 240 gives
                        // "/uvod240.png". If no image exists for that width, the IOException is
                        // caught and splashImage stays null.
                        splashImage = Image.createImage("/uvod" + screenWidth + ".png");
                        // This break leaves only the switch, not the while loop, so loadStep is
                        // still incremented and the next step runs on the following pass.
                        break;
                    } catch (IOException e) {
                        // a missing image is ignored
                        break;
                    }
                case 1:
                    try {
                        // Steps 1 and 2 follow the same pattern as step 0: a failed load leaves
                        // decorImage2 or decorImage3 null and loading continues.
                        decorImage2 = Image.createImage("/d2.png");
                        break;
                    } catch (IOException e) {
                        break;
                    }
                case 2:
                    try {
                        decorImage3 = Image.createImage("/d3.png");
                        break;
                    } catch (IOException e) {
                        break;
                    }
                case 3:
                    // Steps 3 to 11 run in the fixed order given by their case numbers. Reordering
                    // the cases changes which initialiser runs first.
                    initTranslations();
                    break;
                case 4:
                    initLanguages();
                    break;
                case 5:
                    loadLanguage();
                    break;
                case 6:
                    initPalette();
                    break;
                case 7:
                    initMenuItems();
                    break;
                case 8:
                    loadColors();
                    break;
                case 9:
                    initFigures();
                    break;
                case 10:
                    initOrder();
                    break;
                case 11:
                    loadOrder();
                    break;
                case 12:
                    // resumeLastCalc is not assigned anywhere in this code, so any value it has
                    // here must be set during the earlier steps or by other code.
                    if (resumeLastCalc) {
                        setScreen(9);
                    } else {
                        setScreen(1);
                    }
                    // Setting the flag after the screen switch means the loop stops only once the
                    // target screen has been chosen. The increment and repaint below still run one
                    // last time.
                    loadingDone = true;
                    break;
                // Not reached during a normal load, because the loop ends after step 12.
                default:
                    break;
            }
            loadStep++;
            // Repainting after every step lets paint code show progress from loadStep as it
            // advances.
            repaint();
            try {
                // A short pause between steps gives the platform a chance to service the repaint
                // request. An interrupt is swallowed and loading simply continues.
                Thread.sleep(2L);
            } catch (InterruptedException e) {}
        }
    }
}
