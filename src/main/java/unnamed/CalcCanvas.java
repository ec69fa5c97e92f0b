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
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Because it is a Runnable, the step-by-step loading in run() happens only when some thread
 * executes this object; constructing the canvas alone does not load anything.
 */
public final class CalcCanvas extends Canvas implements CommandListener, Runnable {
    /**
     * Owner object whose exit method the exit command calls.
     */
    public MainCl midlet; //vztah na tridu MainCl
    /**
     * screenHeight is the visible height that every clampScroll branch compares the bottom of the
     * kept rows against.
     */
    public int screenWidth; //sirka platna
    /**
     * Used throughout paint as the canvas height: the clear, the culling tests and every 16-pixel
     * bottom bar are placed against it.
     */
    public int screenHeight; //vyska platna
    /**
     * Never indexed by list position directly; paint always goes through order[i], so a row's
     * position and the formula's storage index can differ.
     *
     * Figure list shown on screen 1, always read through order, as formulas[order[j]].
     *
     * Shape descriptors. initParams reads the name of the entry at order[shapeIndex] to build the
     * picture's resource path, so that entry must exist and be non-null.
     *
     * Indexed through order: saveCalculation writes formulas[order[shapeIndex]].name.
     */
    // The formulas that can be selected
    public Figure[] formulas;
    /**
     * Row count of the formula list on screen 1; shapeIndex is its selected row, and screens 2, 3
     * and 4 use formulas[order[shapeIndex]].label as their header.
     *
     * Number of entries in the screen-1 list; valid positions are 0 to formulaCount - 1.
     *
     * Row count of the screen 1 list; initFigures sets it to 31 to match the formulas array, and
     * clampScroll uses it to stop scrolling past the last row.
     */
    public int formulaCount;
    /**
     * Current position in the screen-1 list, kept in the range 0 to formulaCount - 1 by keyPressed.
     *
     * Selected row index on screen 1; rowHeight is that list's row height in pixels and scrollY
     * its vertical scroll offset.
     *
     * Position in order, not directly in formulas: initParams resolves it as
     * formulas[order[shapeIndex]], so it must be a valid index into order.
     */
    // The currently active category
    public int shapeIndex;
    public int rowHeight;
    public int scrollY;
    /**
     * On screen 1, any value other than the character '0' shows a bottom bar with this character
     * appended to its label.
     *
     * Letter filter for screen 1, set by digit keys 2–9; the value '0' switches filtering off.
     */
    public char letterFilter;
    /**
     * Rows of screen 2, also listed on screen 12 as calculations[0] to calculations[linkCount-2].
     *
     * Entries for the current shape in display order. Each initParams call replaces the whole
     * array, and when no shape key matches it leaves a one-slot array holding null.
     *
     * loadCalculation fills entries found by name from a stored record. The first fieldCount
     * entries are what saveCalculation writes.
     */
    // The nodes containing the calculations
    public Calculation[] calculations;
    /**
     * Number of real fields; fieldIndex may also equal fieldCount, an extra slot past the last
     * field on which field-specific commands do nothing.
     *
     * Number of filled entries in calculations. Every branch sets it equal to the array length,
     * but it is 0 when no key matches even though the array then has length 1, so fieldCount
     * rather than calculations.length bounds the usable entries.
     *
     * Sets the pass budget: solve() allows at most fieldCount + 1 passes, so a value that needs several
     * chained formulas can reach the last field.
     */
    // Number of fields in the calculation array
    public int fieldCount;
    /**
     * Selected row on screen 2; when it equals fieldCount, no row is highlighted and neither the
     * text cursor nor the description bar is drawn.
     *
     * Selected row on screen 2; when it equals fieldCount it is treated as the last entry, both
     * by clampScroll and by setMenu when offering pasteCommand.
     *
     * Reset to 0 by initParams whenever a shape's table is rebuilt.
     */
    public int fieldIndex;
    public int fieldRowHeight;
    /**
     * Overwritten on every screen 2 paint with the widest calculation name plus 4.
     */
    public int columnWidth;
    /**
     * Height of the screen 2 header band; fieldScroll is the vertical scroll subtracted from every y
     * on that screen.
     */
    public int fieldTop;
    /**
     * Set by initParams: pictureSpace becomes the loaded picture's height plus 5, or 0 when there is
     * no picture, and fieldScroll is always reset to 0.
     */
    public int pictureSpace;
    public int fieldScroll;
    /**
     * Picture for the current shape, or null when its resource could not be loaded. It is cleared
     * before every load attempt, so it never holds an earlier shape's image after initParams.
     */
    public Image shapeImage;
    public Picture[] pictures;
    /**
     * Set by loadShapeImages to the number of consecutive _v images found, which is also the count
     * of filled pictures slots.
     */
    public int pictureCount;
    /**
     * Header height on screen 3; pictureScroll is that screen's scroll, and pictureCount is the
     * number of pictures drawn.
     */
    public int pictureTop;
    public int pictureScroll;
    public Image[] theoryImages;
    /**
     * Reused by loadTheoryImages as its image counter; after loading it equals the number of filled
     * theoryImages slots.
     */
    public int theoryCount;
    /**
     * Index into theoryImages of the single image centred on screen 11.
     */
    public int theoryIndex;
    public Button[] nextCalculations;
    /**
     * Screen 4 row count; nextIndex is the selected row, nextRowHeight the row height, nextTop the
     * header height and nextScroll the scroll.
     */
    public int nextCount;
    public int nextIndex;
    public int nextRowHeight;
    public int nextScroll;
    public int nextTop;
    public ColorSetting[] colorSettings;
    /**
     * Screen 5 row count; selectedColor is the selected row, colorRowHeight the row height,
     * colorTop the header height and colorScroll the scroll.
     *
     * Bounds the loops of loadColors and saveColors, so it must not exceed colorSettings.length.
     */
    public int colorCount;
    public int colorRowHeight;
    public int selectedColor;
    public int colorScroll;
    public int colorTop;
    public int returnScreen;
    /**
     * Maps a list position to a formula index; screen 6 swaps neighbouring entries to reorder the
     * list.
     *
     * Maps shapeIndex to an index into formulas, so the order in which shapes are selected can
     * differ from the order of the formulas array.
     *
     * Permutation built by initOrder and restored by loadOrder; its entries are indices into
     * formulas.
     *
     * Holds indexes into formulas. findCategoryIndex searches only its first formulaCount entries and
     * returns a position in this array, not a formula index.
     */
    // Maps the active category to its index in the formula array
    public int[] order;
    /**
     * Screen 6 row height; orderIndex is the selected row, orderTop the header height,
     * orderScroll the scroll and orderCount the row count.
     */
    public int orderRowHeight;
    public int orderIndex;
    public int orderScroll;
    public int orderTop;
    public int orderCount;
    /**
     * Screen 12 row height; linkIndex is the selection, linkTop the header height, linkScroll
     * the scroll, and linkChoice the row given a filled square.
     */
    public int linkRowHeight;
    public int linkIndex;
    public int linkScroll;
    public int linkTop;
    public int linkCount;
    /**
     * Selection on screen 12: 0 means no link, and k means a link to field k - 1.
     */
    public int linkChoice;
    public String offsetText;
    public String factorText;
    // The unit convertor input and result strings
    public String inputText;
    public String outputText;
    /**
     * Selected row on screen 7; unitRowCount is its row count, unitRowHeight the row height, unitTop
     * the header height and unitScroll the scroll.
     */
    public int unitRow;
    public int unitRowCount;
    public int unitScroll;
    public int unitTop;
    public int unitRowHeight;
    public Operation[] operations;
    public int quantityCount;
    public int operationIndex;
    // The units of the convertor
    public Choice[] choices;
    public int unitCount;
    // The source unit choice for the convertor
    public int sourceUnitIndex;
    // The target unit choice for the convertor
    public int targetUnitIndex;
    /**
     * Current screen number, which decides how keyPressed interprets keys.
     *
     * Current screen number, assigned by setMenu; it selects the clampScroll branch and is read by
     * setMenu before it is overwritten.
     */
    public int screen; //cislo obrazovky
    /**
     * Holds the screen value that was active before the most recent setMenu call.
     */
    public int previousScreen;
    /**
     * Scratch buffer rebuilt from the input string on every editInput call.
     */
    public StringBuffer inputBuffer;
    /**
     * Cleared at the start of every solve() call, before the first pass.
     */
    // Set when a node read during recalculation had no value
    public boolean emptyRead;
    // Value of the node read last
    public double currentValue;
    /**
     * Change flag for the current pass: solve() sets it to false before each pass, and if it is
     * still false after the pass the loop stops.
     */
    // Status flags of the node value setting
    public boolean changed;
    /**
     * Error flag for one solve() call: cleared before the loop and set when the pass counter
     * reaches 100; when set, it ends the loop and causes the clearComputed(true) call after it.
     */
    public boolean error;
    /**
     * Reset to false and then used as the stop flag of both image loaders, which leave it true
     * when they return. In editInput it is true while the text has no decimal point.
     */
    public boolean scratchFlag;
    /**
     * True when the language screen was reached in a flow that must show the about screen next and
     * then go to screen 1.
     */
    public boolean firstStart;
    /**
     * Pass counter, raised by one at the top of every pass; solve() also overwrites it with passLimit to
     * end the loop early.
     */
    public int pass;
    /**
     * Upper bound of the pass loop, fieldCount + 1; assigning it to `pass` is how solve() leaves the loop,
     * because the loop runs only while pass < passLimit.
     */
    // Set to pass + fieldCount when computed values are cleared
    public int passLimit;
    public boolean clearInput;
    /**
     * Rows of at least three ints read as red, green, blue; screen 8 draws one cell per row, and
     * screen 5 indexes it through each setting's colorIndex.
     */
    public int[][] colorTable;
    public int paletteSize;
    /**
     * Selected cell on screen 8; gridTop is the grid's top offset and gridScrollY its scroll.
     */
    public int selectedCell;
    public int cellWidth;
    public int cellHeight;
    public int gridScrollY;
    public int gridTop;
    public LanguageItem[] languageItems;
    public int languageCount;
    public int selectedLanguage;
    public int languageRowHeight;
    public int languageScroll;
    /**
     * Header height on screen 9; languageScroll is that screen's scroll.
     */
    public int languageTop;
    public ColorLabel[] aboutLines;
    public int aboutCount;
    /**
     * Line pitch on screen 10; aboutScroll is the scroll subtracted from every line.
     */
    public int aboutLineHeight;
    public int aboutScroll;
    public Dialog[] translations;
    public int translationCount;
    public Result[] history;
    public int historyCount;
    /**
     * Selected row on screen 13; historyRowHeight is the row height, historyTop the header height and
     * historyScroll the scroll.
     */
    public int historyIndex;
    public int historyRowHeight;
    public int historyScroll;
    public int historyTop;
    /**
     * Scratch handles reused by every load and save method. Each method reassigns them, so no
     * value carries over from one call to the next.
     */
    public RecordStore recordStore;
    public ByteArrayInputStream byteInput;
    public DataInputStream dataInput;
    public ByteArrayOutputStream byteOutput;
    public DataOutputStream dataOutput;
    /**
     * Starts as null and keeps that value until code elsewhere assigns a byte array to it.
     *
     * Scratch buffer shared by every load and save method; each call replaces it.
     */
    public byte[] recordBytes = null;
    public Image splashImage;
    public Image currentImage;
    /**
     * On screen 1, planeImage marks formulas whose solid flag is false and solidImage marks those
     * where it is true.
     */
    public Image planeImage;
    public Image solidImage;
    // Combined offset and factor of the node found last
    public double chainOffset;
    public double scale;
    /**
     * loadStep starts at 0, the int default, and selects which switch case run() executes on each
     * pass.
     */
    public int loadStep; //postup nahravani
    public int loadStepCount;
    /**
     * loadingDone is set only at step 12 and is the sole exit condition of the loop in run().
     */
    public boolean loadingDone;
    /**
     * Non-null while a delete-repeat Engine created by editInput is running on repeatThread,
     * which keeps editInput from starting a second one; keyReleased sets its released flag and clears both
     * references.
     */
    public Engine deleteTimer;
    /**
     * Cleared the same way by keyReleased when one of the scroll keys is released.
     */
    public KeyRepeater keyRepeater;
    public Thread repeatThread;
    /**
     * The labels are given as Unicode escapes. Every command here has priority 1, so the device
     * decides how commands of the same type are ordered.
     *
     * The second constructor argument is the MIDP command type, 1 being Command.SCREEN and 2 being
     * Command.BACK; every command uses priority 1. Many commands share a label but are separate
     * objects, and commandAction tells them apart only by reference identity.
     *
     * Soft-key commands with localized labels; all share priority 1 and differ only in label and in
     * SCREEN or BACK type, and setMenu decides which are attached.
     */
    public Command exitCommand = new Command("\u0412\u044b\u0445\u043e\u0434", Command.SCREEN, 1);
    public Command selectCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command unitsCommand = new Command("\u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u0435\u0434\u0438\u043d\u0438\u0446",
            Command.SCREEN, 1);
    public Command colorsCommand = new Command("\u0426\u0432\u0435\u0442\u0430", Command.SCREEN, 1);
    public Command listCommand = new Command("\u0421\u043f\u0438\u0441\u043e\u043a...", Command.SCREEN, 1);
    public Command languagesCommand = new Command("\u042f\u0437\u044b\u043a\u0438...", Command.SCREEN, 1);
    public Command aboutCommand = new Command("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", Command.SCREEN, 1);
    public Command calcCommand = new Command("\u0420\u0430\u0441\u0447\u0435\u0442", Command.SCREEN, 1);
    public Command equalityCommand = new Command("\u0420\u0430\u0432\u043d\u043e\u0441\u0442\u043e\u0440\u043e\u043d\u043d.", Command.SCREEN, 1);
    public Command formulasCommand = new Command("\u0424\u043e\u0440\u043c\u0443\u043b\u044b", Command.SCREEN, 1);
    public Command theoryCommand = new Command("\u0422\u0435\u043e\u0440\u0438\u044f", Command.SCREEN, 1);
    public Command nextCalcCommand = new Command("\u0421\u043b\u0435\u0434. \u0420\u0430\u0441\u0447\u0435\u0442", Command.SCREEN, 1);
    public Command deleteAllCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435", Command.SCREEN, 1);
    public Command deleteCalcCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0440\u0430\u0441\u0447\u0435\u0442",
            Command.SCREEN, 1);
    public Command setCommand = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command openCommand = new Command("\u041e\u0442\u043a\u0440\u044b\u0442\u044c", Command.SCREEN, 1);
    /**
     * backCommand, formulasBackCommand, theoryBackCommand and the other back_ commands share one label but are distinct
     * objects, so a listener can tell them apart by reference rather than by their text.
     */
    public Command backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command formulasBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command theoryBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command nextCalcSelectCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command nextCalcBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command editCommand = new Command("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c", Command.SCREEN, 1);
    public Command colorsSetCommand = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command colorsOriginalCommand = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", Command.SCREEN, 1);
    public Command colorsBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command listSetCommand = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command listOriginalCommand = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", Command.SCREEN, 1);
    public Command listBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command linkChooseCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command linkOkCommand = new Command("OK", Command.SCREEN, 1);
    public Command linkBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command pasteCommand = new Command("\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c", Command.SCREEN, 1);
    public Command unitsBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command gridSelectCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command gridBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command languageSelectCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command languageBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    /**
     * aboutOkCommand is created with type Command.BACK, unlike linkOkCommand and openOkCommand, which use
     * Command.SCREEN; a device may place it differently.
     */
    public Command aboutOkCommand = new Command("OK", Command.BACK, 1);
    public Command openBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command openOkCommand = new Command("OK", Command.SCREEN, 1);
    public Command deleteCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c", Command.SCREEN, 1);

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
        setMenu(0);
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
                        // planeImage or solidImage null and loading continues.
                        planeImage = Image.createImage("/d2.png");
                        break;
                    } catch (IOException e) {
                        break;
                    }
                case 2:
                    try {
                        solidImage = Image.createImage("/d3.png");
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
                    initColorSettings();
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
                    // firstStart was set by loadLanguage at step 5 when no language is stored
                    // yet.
                    if (firstStart) {
                        setMenu(9);
                    } else {
                        setMenu(1);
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

    /*
     * Paints the calculator's views, choosing one of fourteen by the integer field screen (0 to 13).
     * Each view block tests screen on its own, so only the matching block draws. Every block reads its
     * own group of public fields: scroll offset, header height, row height, item count and selected
     * index. Those fields are set elsewhere and paint only reads them, except columnWidth, which paint
     * recomputes. Most list views share one layout: a header band shifted up by the scroll value, rows
     * at top + i*rowHeight - scroll, a highlight on the selected row, and an optional 16-pixel bar at
     * the bottom. Colours mostly come from findColor(key), whose entries 0, 1 and 2 are passed as
     * red, green and blue.
     */
    /**
     * vykreslovaci plocha kalkulacky
     * nastavuje vice obrazovek
     */

	/**
	 * Repaints the whole canvas for the current screen value; values outside 0 to 13 leave only
	 * the white background.
	 */
	public final void paint(Graphics g) {
		// Clearing the full area first is needed because each view fills only its own rows, so
		// pixels from the previous view would otherwise remain.
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.getFont();
		// Every stringWidth measurement below, such as column widths and cursor positions, depends
		// on this font.
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		//---------------------------------------------------uvodni obrazovka a ukazatel nahravani
		if (screen == 0) {
			g.setColor(0, 0, 0);
			// The splash image is drawn when present; otherwise fixed text lines are centred at
			// fixed heights.
			if (splashImage != null) {
				g.drawImage(splashImage, 0, 0, g.TOP | g.LEFT);
			} else {
				g.drawString("Jan Novak", screenWidth / 2, 10, g.TOP | g.HCENTER);
				g.drawString("a", screenWidth / 2, 25, g.TOP | g.HCENTER);
				g.drawString("Pavel Svoboda", screenWidth / 2, 40, g.TOP | g.HCENTER);
				g.drawString("uvadeji aplikaci", screenWidth / 2, 60, g.TOP | g.HCENTER);
				g.drawString("Matikar v 2.8.6", screenWidth / 2, 90, g.TOP | g.HCENTER);
			}

			g.setColor(255, 0, 0);
			// Bar width scales with loadStep/loadStepCount. Multiplying before dividing keeps
			// integer precision: screenWidth 176, progress 3 of 12 gives 3*166/12 = 41 pixels.
			g.fillRect(5, screenHeight - 10, (loadStep * (screenWidth - 10)) / loadStepCount, 4);

		}
		//---------------------------------------------------seznam vzorcu
		if (screen == 1) {
			for (int i = 0; i < formulaCount; i++) {
				// Rows outside the view are skipped. For example, with rowHeight 30 and scrollY
				// 100, row 2 ends at 2*30+1-100+30 = -9 and is skipped, while row 3 ends at 21 and
				// is drawn.
				if (i * rowHeight + 1 - scrollY + rowHeight >= 0 && i * rowHeight - scrollY <= screenHeight) {
					if (i == shapeIndex) {
						g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
					} else {
						g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
					}
					g.fillRect(1, i * rowHeight + 1 - scrollY, screenWidth - 2, rowHeight - 1);
					// The icon sits at x 2 and text starts at x 34, leaving room for the icon.
					if (formulas[order[i]].icon != null) g.drawImage(formulas[order[i]].icon, 2, i * rowHeight + 2 - scrollY, g.TOP | g.LEFT);
					g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
					g.drawString(formulas[order[i]].label, 34, i * rowHeight + 2 - scrollY, g.TOP | g.LEFT);
					// The marker image is placed 11 pixels above the row's bottom edge, under the
					// name.
					if (!formulas[order[i]].solid) g.drawImage(planeImage, 34, i * rowHeight + rowHeight - 11 - scrollY, g.TOP | g.LEFT);
					else g.drawImage(solidImage, 34, i * rowHeight + rowHeight - 11 - scrollY, g.TOP | g.LEFT);
				}
			}
			// Drawn after the rows, so the bar overlays the last visible row.
			if (letterFilter != '0') {
				g.setColor((findColor("popis"))[0], (findColor("popis"))[1], (findColor("popis"))[2]);
				g.fillRect(0, screenHeight - 16, screenWidth, 16);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString("Фильтр:" + letterFilter, 2, screenHeight - 14, g.TOP | g.LEFT);
			}

		}

		//---------------------------------------------------zadavani udaju vzorce
		if (screen == 2) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - fieldScroll, screenWidth - 2, fieldTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].label, screenWidth / 2, 1 - fieldScroll, g.TOP | g.HCENTER);

			// Two passes are needed: the widest name must be known before any row's value cell can
			// be placed.
			int colWidth = 0;
			for (int i = 0; i < fieldCount; i++) {
				if (g.getFont().stringWidth(calculations[i].label) > colWidth) colWidth = g.getFont().stringWidth(calculations[i].label);
			}
			//------sirka sloupce s nazvy promennych
			columnWidth = colWidth + 4;
			for (int i = 0; i < fieldCount; i++) {
				if (i == fieldIndex) {
					g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
				} else {
					g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
				}
				g.fillRect(1, fieldTop + i * fieldRowHeight + 1 - fieldScroll, columnWidth - 1, fieldRowHeight - 1);
				g.fillRect(columnWidth + 1, fieldTop + i * fieldRowHeight + 1 - fieldScroll, screenWidth - columnWidth - 2, fieldRowHeight - 1);
				// Result rows and input rows use different keys; the overwritten flag then overrides
				// either with its own error key.
				if (calculations[i].computed) {
					g.setColor((findColor("vysledok"))[0], (findColor("vysledok"))[1], (findColor("vysledok"))[2]);
					if (calculations[i].overwritten) g.setColor((findColor("chybnyvysledok"))[0], (findColor("chybnyvysledok"))[1], (findColor("chybnyvysledok"))[2]);
				} else {
					g.setColor((findColor("udaj"))[0], (findColor("udaj"))[1], (findColor("udaj"))[2]);
					if (calculations[i].overwritten) g.setColor((findColor("chybnyudaj"))[0], (findColor("chybnyudaj"))[1], (findColor("chybnyudaj"))[2]);
				}
				g.drawString(calculations[i].label, 1, fieldTop + i * fieldRowHeight + 2 - fieldScroll, g.TOP | g.LEFT);
				g.drawString(calculations[i].value, columnWidth + 2, fieldTop + i * fieldRowHeight + 2 - fieldScroll, g.TOP | g.LEFT);
				// The text cursor is a 1-pixel-wide rectangle placed just after the value text, so
				// it follows the typed content.
				if (i == fieldIndex && fieldIndex < fieldCount) g.drawRect(columnWidth + 2 + g.getFont().stringWidth(calculations[i].value), fieldTop + i * fieldRowHeight + 1 - fieldScroll, 1, fieldRowHeight - 4);
			}
			// Placed 3 pixels below the last field row, so it scrolls with the rows.
			if (shapeImage != null) g.drawImage(shapeImage, 2, fieldTop + fieldCount * fieldRowHeight + 3 - fieldScroll, g.TOP | g.LEFT);
			//------vazba vybraneho udaje a jeho popis
			if (fieldIndex < fieldCount) {
				// A parent of -1 or less means no binding and no formula box.
				if (calculations[fieldIndex].parent > -1) {
					// Builds the binding text. Factor 2, source named a and offset 3 give
					// "=2*a+3"; factor 1 and offset 0 give just "=a".
					String formula = "=";
					if (calculations[fieldIndex].factor != 1) formula += stripTrailingZeros("" + calculations[fieldIndex].factor) + "*";
					formula += calculations[calculations[fieldIndex].parent].label;
					if (calculations[fieldIndex].offset != 0) formula += "+" + stripTrailingZeros("" + calculations[fieldIndex].offset);

					g.setColor((findColor("popis"))[0], (findColor("popis"))[1], (findColor("popis"))[2]);
					// Box starts 100 pixels left of the right edge, one 16-pixel bar above the
					// description bar.
					g.fillRect(screenWidth - 100, screenHeight - 32, screenWidth, 16);
					g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
					g.drawString(formula, screenWidth - 98, screenHeight - 30, g.TOP | g.LEFT);
				}
				g.setColor((findColor("popis"))[0], (findColor("popis"))[1], (findColor("popis"))[2]);
				g.fillRect(0, screenHeight - 16, screenWidth, 16);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString(calculations[fieldIndex].description, 2, screenHeight - 14, g.TOP | g.LEFT);
			}
			// The message band covers the top 16 pixels, overlaying the header when scroll is
			// zero.
			if (error) {
				g.setColor((findColor("popis"))[0], (findColor("popis"))[1], (findColor("popis"))[2]);
				g.fillRect(0, 0, screenWidth, 16);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString("Nespravne udaje", 2, 2, g.TOP | g.LEFT);
			}

		}


		//---------------------------------------------------obrazky ke vzorci
		if (screen == 3) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - pictureScroll, screenWidth - 2, pictureTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].label, screenWidth / 2, 1 - pictureScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < pictureCount; i++) {
				// Pictures stack vertically; the offset of picture i comes from totalHeight(i),
				// and all pictures are drawn without culling.
				g.drawImage(pictures[i].image, 2, pictureTop + totalHeight(i) + 2 - pictureScroll, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------seznam ulozenych polozek
		if (screen == 4) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - nextScroll, screenWidth - 2, nextTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].label, screenWidth / 2, 1 - nextScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < nextCount; i++) {
				if (i == nextIndex) {
					g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
				} else {
					g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
				}
				g.fillRect(1, nextTop + i * nextRowHeight + 1 - nextScroll, screenWidth - 2, nextRowHeight - 1);

				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				// findCategoryIndex's result is used as a list position and mapped through order
				// before indexing formulas.
				g.drawString(formulas[order[findCategoryIndex(nextCalculations[i].category)]].label, 1, nextTop + i * nextRowHeight + 2 - nextScroll, g.TOP | g.LEFT);
				// Each saved item spans two text lines, the caption 16 pixels below the formula
				// name, so nextRowHeight must fit both.
				g.drawString(nextCalculations[i].caption, 1, nextTop + i * nextRowHeight + 2 - nextScroll + 16, g.TOP | g.LEFT);
			}
			// With zero items, nextCalculations[nextIndex] is never read.
			if (nextCount > 0) {
				g.setColor((findColor("popis"))[0], (findColor("popis"))[1], (findColor("popis"))[2]);
				g.fillRect(0, screenHeight - 16, screenWidth, 16);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString(nextCalculations[nextIndex].description, 2, screenHeight - 14, g.TOP | g.LEFT);
			}

		}

		//---------------------------------------------------nastaveni barev
		if (screen == 5) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - colorScroll, screenWidth - 2, colorTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			g.drawString("Nastavenie farieb", screenWidth / 2, 1 - colorScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < colorCount; i++) {
				if (i == selectedColor) {
					g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
				} else {
					g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
				}
				// Rows start at x 11, leaving a 9-pixel strip at x 1 for the colour swatch drawn
				// below.
				g.fillRect(11, colorTop + i * colorRowHeight + 1 - colorScroll, screenWidth - 13, colorRowHeight - 1);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString(colorSettings[i].label, 12, colorTop + i * colorRowHeight + 2 - colorScroll, g.TOP | g.LEFT);

				// The swatch shows the colorTable entry chosen by the setting's colorIndex, not a
				// findColor colour.
				g.setColor(colorTable[colorSettings[i].colorIndex][0], colorTable[colorSettings[i].colorIndex][1], colorTable[colorSettings[i].colorIndex][2]);
				g.fillRect(1, colorTop + i * colorRowHeight + 1 - colorScroll, 9, colorRowHeight - 1);
			}

		}
		//---------------------------------------------------nastaveni usporadani
		if (screen == 6) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - orderScroll, screenWidth - 2, orderTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			g.drawString("Nastavenie usporiadania", screenWidth / 2, 1 - orderScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < orderCount; i++) {
				if (i == orderIndex) {
					g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
				} else {
					g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
				}
				g.fillRect(1, orderTop + i * orderRowHeight + 1 - orderScroll, screenWidth - 2, orderRowHeight - 1);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				// Rows follow the current order, so this view shows exactly what screen 1 lists,
				// without icons.
				g.drawString(formulas[order[i]].label, 12, orderTop + i * orderRowHeight + 2 - orderScroll, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------prevod jednotek
		if (screen == 7) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - unitScroll, screenWidth - 2, unitTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			g.drawString("Преобразование", screenWidth / 2, 1 - unitScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < unitRowCount; i++) {
				if (i == unitRow) {
					g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
				} else {
					g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
				}
				g.fillRect(1, unitTop + i * unitRowHeight + 1 - unitScroll, screenWidth - 2, unitRowHeight - 1);

				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				// Row content depends on position: 0 operation, 1 input text, 2 source unit, 3
				// output text, 4 target unit; rows past 4 get only their background.
				switch (i) {
				case 0:
					g.drawString(operations[operationIndex].label, 12, unitTop + i * unitRowHeight + 2 - unitScroll, g.TOP | g.LEFT);
					break;
				case 1:
					g.drawString(inputText, 12, unitTop + i * unitRowHeight + 2 - unitScroll, g.TOP | g.LEFT);
					break;
				case 2:
					g.drawString(choices[sourceUnitIndex].label, 12, unitTop + i * unitRowHeight + 2 - unitScroll, g.TOP | g.LEFT);
					break;
				case 3:
					g.drawString(outputText, 12, unitTop + i * unitRowHeight + 2 - unitScroll, g.TOP | g.LEFT);
					break;
				case 4:
					g.drawString(choices[targetUnitIndex].label, 12, unitTop + i * unitRowHeight + 2 - unitScroll, g.TOP | g.LEFT);
					break;
				}
			}

			//------sipky u vybraneho radku a kurzor
			if (unitRow == 0) {
				// The arrow tips meet at the row's vertical middle from points 4 pixels inside its
				// top and bottom. With unitRowHeight 20, unitTop 30 and unitScroll 0, the tip is at
				// y 40 and the ends at y 34 and 46.
				g.drawLine(2, unitTop + 0 * unitRowHeight + unitRowHeight / 2 - unitScroll, 8, unitTop + 0 * unitRowHeight - 4 + unitRowHeight - unitScroll);
				g.drawLine(2, unitTop + 0 * unitRowHeight + unitRowHeight / 2 - unitScroll, 8, unitTop + 0 * unitRowHeight + 4 - unitScroll);
				// Mirrored arrow on the right edge, pointing outward.
				g.drawLine(screenWidth - 2, unitTop + 0 * unitRowHeight + unitRowHeight / 2 - unitScroll, screenWidth - 8, unitTop + 0 * unitRowHeight - 4 + unitRowHeight - unitScroll);
				g.drawLine(screenWidth - 2, unitTop + 0 * unitRowHeight + unitRowHeight / 2 - unitScroll, screenWidth - 8, unitTop + 0 * unitRowHeight + 4 - unitScroll);
			}

			if (unitRow == 1) {
				// Same 1-pixel cursor style as screen 2, placed after the input text at the row's
				// x 12 offset.
				g.drawRect(12 + g.getFont().stringWidth(inputText), unitTop + 1 * unitRowHeight + 1 - unitScroll, 1, unitRowHeight - 4);
			}
			// Unit rows 2 and 4 get the same arrows as row 0 plus the chosen unit's description;
			// row 3 gets no marker.
			if (unitRow == 2) {
				g.setColor((findColor("popis"))[0], (findColor("popis"))[1], (findColor("popis"))[2]);
				g.fillRect(0, screenHeight - 16, screenWidth, 16);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString(choices[sourceUnitIndex].description, 2, screenHeight - 14, g.TOP | g.LEFT);
				g.drawLine(2, unitTop + 2 * unitRowHeight + unitRowHeight / 2 - unitScroll, 8, unitTop + 2 * unitRowHeight - 4 + unitRowHeight - unitScroll);
				g.drawLine(2, unitTop + 2 * unitRowHeight + unitRowHeight / 2 - unitScroll, 8, unitTop + 2 * unitRowHeight + 4 - unitScroll);
				g.drawLine(screenWidth - 2, unitTop + 2 * unitRowHeight + unitRowHeight / 2 - unitScroll, screenWidth - 8, unitTop + 2 * unitRowHeight - 4 + unitRowHeight - unitScroll);
				g.drawLine(screenWidth - 2, unitTop + 2 * unitRowHeight + unitRowHeight / 2 - unitScroll, screenWidth - 8, unitTop + 2 * unitRowHeight + 4 - unitScroll);
			}
			if (unitRow == 4) {
				g.setColor((findColor("popis"))[0], (findColor("popis"))[1], (findColor("popis"))[2]);
				g.fillRect(0, screenHeight - 16, screenWidth, 16);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString(choices[targetUnitIndex].description, 2, screenHeight - 14, g.TOP | g.LEFT);
				g.drawLine(2, unitTop + 4 * unitRowHeight + unitRowHeight / 2 - unitScroll, 8, unitTop + 4 * unitRowHeight - 4 + unitRowHeight - unitScroll);
				g.drawLine(2, unitTop + 4 * unitRowHeight + unitRowHeight / 2 - unitScroll, 8, unitTop + 4 * unitRowHeight + 4 - unitScroll);
				g.drawLine(screenWidth - 2, unitTop + 4 * unitRowHeight + unitRowHeight / 2 - unitScroll, screenWidth - 8, unitTop + 4 * unitRowHeight - 4 + unitRowHeight - unitScroll);
				g.drawLine(screenWidth - 2, unitTop + 4 * unitRowHeight + unitRowHeight / 2 - unitScroll, screenWidth - 8, unitTop + 4 * unitRowHeight + 4 - unitScroll);
			}

		}
		//---------------------------------------------------mrizka barev
		if (screen == 8) {
			for (int i = 0; i < paletteSize; i++) {
				// getDigit(i, false) is used as the cell's row and getDigit(i, true) as its
				// column; cells outside the view are culled as on screen 1.
				if (getDigit(i, false) * cellHeight + cellHeight + gridTop - gridScrollY >= 0 && getDigit(i, false) * cellHeight + gridTop - gridScrollY <= screenHeight) {
					g.setColor(colorTable[i][0], colorTable[i][1], colorTable[i][2]);
					g.fillRect(getDigit(i, true) * cellWidth, getDigit(i, false) * cellHeight + gridTop - gridScrollY, cellWidth, cellHeight);

					// A black outer and a white inner outline keep the selected cell visible
					// against any cell colour.
					if (i == selectedCell) {
						g.setColor(0, 0, 0);
						g.drawRect(getDigit(i, true) * cellWidth, getDigit(i, false) * cellHeight + gridTop - gridScrollY, cellWidth - 1, cellHeight - 1);
						g.setColor(255, 255, 255);
						g.drawRect(getDigit(i, true) * cellWidth + 1, getDigit(i, false) * cellHeight + gridTop - gridScrollY + 1, cellWidth - 3, cellHeight - 3);
					}
				}
			}

		}
		//---------------------------------------------------volba jazyka
		if (screen == 9) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - languageScroll, screenWidth - 2, languageTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			// The header text goes through translate, unlike most other headers here.
			g.drawString(translate("язык"), screenWidth / 2, 1 - languageScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < languageCount; i++) {
				if (i == selectedLanguage) {
					g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
				} else {
					g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
				}
				g.fillRect(1, languageTop + i * languageRowHeight + 1 - languageScroll, screenWidth - 2, languageRowHeight - 1);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString(languageItems[i].name, 1, languageTop + i * languageRowHeight + 2 - languageScroll, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------barevne radky textu
		if (screen == 10) {

			for (int i = 0; i < aboutCount; i++) {
				// Each line carries its own colour instead of a findColor key.
				g.setColor(aboutLines[i].red, aboutLines[i].green, aboutLines[i].blue);
				g.drawString(aboutLines[i].text, 2, i * aboutLineHeight + 2 - aboutScroll, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------obrazek uprostred obrazovky
		if (screen == 11) {
			g.setColor(0, 0, 0);
			// Centring subtracts half the image size from the canvas centre: a 40-pixel-wide image
			// on a 176-pixel canvas starts at x 68.
			g.drawImage(theoryImages[theoryIndex], screenWidth / 2 - theoryImages[theoryIndex].getWidth() / 2, screenHeight / 2 - theoryImages[theoryIndex].getHeight() / 2, g.TOP | g.LEFT);

		}
		//---------------------------------------------------volba navazaneho udaje
		if (screen == 12) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - linkScroll, screenWidth - 2, linkTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			g.drawString("Равносторонн.", screenWidth / 2, 1 - linkScroll, g.TOP | g.HCENTER);
			// Shows linkCount + 2 rows. Row 0 is a fixed label, rows 1 to linkCount-1 show
			// calculations[i-1], row linkCount is the additive entry marked '+' and row linkCount+1
			// the multiplying entry marked '*'. With linkCount 3, rows 1 and 2 show calculations[0]
			// and [1].
			for (int i = 0; i < linkCount + 2; i++) {
				if (i == linkIndex) {
					g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
				} else {
					g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
				}
				g.fillRect(1, linkTop + i * linkRowHeight + 1 - linkScroll, screenWidth - 2, linkRowHeight - 1);

				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				if (i == 0) g.drawString("neni", 12, linkTop + i * linkRowHeight + 2 - linkScroll, g.TOP | g.LEFT);
				if (i < linkCount && i > 0) g.drawString(calculations[i - 1].label, 12, linkTop + i * linkRowHeight + 2 - linkScroll, g.TOP | g.LEFT);
				if (i == linkCount) {
					g.drawString("+", 1, linkTop + i * linkRowHeight + 2 - linkScroll, g.TOP | g.LEFT);
					g.drawString(offsetText, 12, linkTop + i * linkRowHeight + 2 - linkScroll, g.TOP | g.LEFT);
				}
				if (i == linkCount + 1) {
					g.drawString("*", 1, linkTop + i * linkRowHeight + 2 - linkScroll, g.TOP | g.LEFT);
					g.drawString(factorText, 12, linkTop + i * linkRowHeight + 2 - linkScroll, g.TOP | g.LEFT);
				}
				if (i == linkChoice) {
					// The square is drawn in the current text colour, inset 3 to 5 pixels and
					// sized 8 pixels smaller than the row.
					g.fillRect(3, linkTop + i * linkRowHeight + 5 - linkScroll, linkRowHeight - 8, linkRowHeight - 8);
				}
			}
			g.setColor((findColor("popis"))[0], (findColor("popis"))[1], (findColor("popis"))[2]);
			// A description is shown only when a calculation row is highlighted, not for the
			// fixed, '+' or '*' rows.
			if (linkIndex < linkCount && linkIndex > 0) {
				g.fillRect(0, screenHeight - 16, screenWidth, 16);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString(calculations[linkIndex - 1].description, 2, screenHeight - 14, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------zadane vypocty
		if (screen == 13) {
			g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
			g.fillRect(1, 1 - historyScroll, screenWidth - 2, historyTop - 1);
			g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
			g.drawString("Заданный расчет", screenWidth / 2, 1 - historyScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < historyCount; i++) {
				if (i == historyIndex) {
					g.setColor((findColor("vyber"))[0], (findColor("vyber"))[1], (findColor("vyber"))[2]);
				} else {
					g.setColor((findColor("tabulka"))[0], (findColor("tabulka"))[1], (findColor("tabulka"))[2]);
				}
				g.fillRect(1, historyTop + i * historyRowHeight + 1 - historyScroll, screenWidth - 2, historyRowHeight - 1);
				g.setColor((findColor("text"))[0], (findColor("text"))[1], (findColor("text"))[2]);
				g.drawString(history[i].title, 1, historyTop + i * historyRowHeight + 2 - historyScroll, g.TOP | g.LEFT);
				// Each history entry spans two lines, the detail 15 pixels below the title, so
				// historyRowHeight must fit both.
				g.drawString(history[i].detail, 1, historyTop + i * historyRowHeight + 17 - historyScroll, g.TOP | g.LEFT);
			}

		}
	}

    /*
     * Implements the calculator's main canvas as a state machine keyed by the int field screen.
     * commandAction routes each soft-key Command to a screen change through setMenu and to load, save
     * or reset helpers. keyPressed interprets raw key codes separately for each screen and moves
     * cursors, edits text or cycles choices. Some keys in keyPressed reuse commandAction by passing in
     * a Command object, so both paths share the same screen-transition logic. Most screens keep their
     * cursor in a dedicated int field, and each handler clamps or wraps that field against a count
     * field. After every key, the canvas clamps scrolling and repaints.
     */
    // Calculator canvas: menu commands and key handling for all screens.

	/**
	 * Sums the heights of the first n pictures, so totalHeight(0) is 0 and totalHeight(n) is the
	 * top offset of picture n when pictures are stacked vertically.
	 */
	private int totalHeight(int n) {
		int s = 0;
		for (int i = 0; i < n; ++i) {
			s += pictures[i].height;
		}
		return s;
	}


    /**
     * Compares the incoming command against each field in turn with independent if statements;
     * because every Command is a distinct object, at most one branch matches per call.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == exitCommand)
            midlet.exit();
        if(command == selectCommand)
        {
            // Parameters are initialised before entering screen 2, so the field screen always
            // starts from fresh state.
            initParams();
            setMenu(2);
        }
        if(command == backCommand)
            setMenu(1);
        if(command == calcCommand)
            solve();
        if(command == deleteAllCommand)
            resetValues();
        if(command == deleteCalcCommand)
            clearComputed(true);
        if(command == formulasBackCommand)
            setMenu(2);
        if(command == theoryBackCommand)
            setMenu(2);
        if(command == nextCalcBackCommand)
            setMenu(2);
        if(command == formulasCommand)
        {
            loadShapeImages();
            setMenu(3);
        }
        if(command == theoryCommand)
        {
            loadTheoryImages();
            setMenu(11);
        }
        if(command == nextCalcCommand)
        {
            initNextCalculations();
            setMenu(4);
        }
        // nextIndex can be -1 when nextCount is 0, because the screen-4 clamp then sets it to
        // nextCount - 1; the guard skips recalculate in that case.
        if(command == nextCalcSelectCommand && nextIndex >= 0)
            recalculate();
        if(command == colorsBackCommand)
        {
            // Discards edits on the colour screen by resetting through initColorSettings and then
            // reapplying the stored values with loadColors; returnScreen is the screen that was active
            // when the colour screen was opened.
            initColorSettings();
            loadColors();
            setMenu(returnScreen);
        }
        if(command == colorsSetCommand)
        {
            saveColors();
            setMenu(returnScreen);
        }
        if(command == colorsOriginalCommand)
        {
            // Unlike the back branch, this skips loadColors, so the values from initColorSettings stay
            // on screen and are written only if colorsSetCommand is chosen later.
            initColorSettings();
            repaint();
        }
        if(command == editCommand)
        {
            // Screen 8 works on a copy in selectedCell; gridSelectCommand writes it back, while
            // gridBackCommand returns without writing.
            selectedCell = colorSettings[selectedColor].colorIndex;
            setMenu(8);
        }
        if(command == colorsCommand)
        {
            // Remembers the calling screen so that both leaving paths of screen 5 can return to
            // it.
            returnScreen = screen;
            setMenu(5);
        }
        if(command == listBackCommand)
        {
            // Cancels order edits: initOrder restores the default order, then loadOrder reapplies
            // any stored one.
            initOrder();
            loadOrder();
            setMenu(1);
        }
        if(command == listSetCommand)
        {
            // Saves first, then rebuilds the figures so that the list shown on screen 1 reflects
            // the new order.
            saveOrder();
            initFigures();
            setMenu(1);
        }
        if(command == listOriginalCommand)
        {
            initOrder();
            repaint();
        }
        if(command == linkBackCommand)
            setMenu(2);
        if(command == linkOkCommand)
        {
            // linkChoice 0 means no link, so the field gets the identity transform:
            // additive 0 and multiplier 1.
            if(linkChoice == 0)
            {
                calculations[fieldIndex].offset = 0.0D;
                calculations[fieldIndex].factor = 1.0D;
                calculations[fieldIndex].parent = -1;
            } else
            {
                // Stores the chosen row shifted back by one, the inverse of the +1 applied
                // when equalityCommand opens screen 12.
                calculations[fieldIndex].parent = linkChoice - 1;
                if(offsetText == "")
                    calculations[fieldIndex].offset = 0.0D;
                else
                    calculations[fieldIndex].offset = Double.parseDouble(offsetText);
                if(factorText == "")
                    calculations[fieldIndex].factor = 1.0D;
                else
                    calculations[fieldIndex].factor = Double.parseDouble(factorText);
            }
            // Any change of transform invalidates computed results and links before the return to
            // the field screen.
            clearComputed(true);
            clearOverwritten();
            setMenu(2);
        }
        if(command == linkChooseCommand && linkIndex < linkCount)
            linkChoice = linkIndex;
        // Needs a real field, because the extra slot at fieldCount has no Calculation to edit.
        if(command == equalityCommand && fieldIndex != fieldCount)
        {
            resetLinkState();
            // Preloads only non-default values, so a field with additive 0 and multiplier 1 opens
            // screen 12 with whatever text resetLinkState left.
            if(calculations[fieldIndex].parent != -1)
                linkChoice = calculations[fieldIndex].parent + 1;
            if(calculations[fieldIndex].offset != 0.0D)
                offsetText = "" + calculations[fieldIndex].offset;
            if(calculations[fieldIndex].factor != 1.0D)
                factorText = "" + calculations[fieldIndex].factor;
            setMenu(12);
        }
        if(command == listCommand)
            setMenu(6);
        if(command == unitsCommand)
        {
            // initQuantities must run before the name match below, because it fills operations and
            // quantityCount.
            resetUnitState();
            initQuantities();
            // When opened from a real field on screen 2, selects the operation whose name matches
            // the field's operationName and copies the field output in as the input text.
            if(screen == 2 && fieldIndex != -1 && fieldIndex != fieldCount)
            {
                for(int i = 0; i < quantityCount; i++)
                    if(operations[i].name.equals(calculations[fieldIndex].operationName))
                    {
                        operationIndex = i;
                        break;
                    }

                inputText = calculations[fieldIndex].value;
                // Puts the unit-screen cursor on row 2; in keyPressed, row 0 selects the
                // operation, row 1 edits the input text, and rows 2 and 4 cycle units.
                unitRow = 2;
            }
            // Runs after operationIndex may have changed, so the unit lists belong to the selected
            // operation.
            initUnits();
            setMenu(7);
        }
        if(command == unitsBackCommand)
            setMenu(previousScreen);
        if(command == gridBackCommand)
            setMenu(5);
        if(command == gridSelectCommand)
        {
            colorSettings[selectedColor].colorIndex = selectedCell;
            setMenu(5);
        }
        if(command == languagesCommand)
            setMenu(9);
        if(command == languageSelectCommand)
        {
            // The selection is saved before the branch, so it persists whichever screen comes
            // next.
            saveLanguage();
            if(firstStart)
            {
                initAboutText();
                setMenu(10);
            } else
            {
                setMenu(previousScreen);
            }
        }
        if(command == languageBackCommand)
        {
            // Cancels a language change by reinitialising the list and reloading the stored
            // choice.
            initLanguages();
            loadLanguage();
            setMenu(previousScreen);
        }
        if(command == aboutOkCommand)
        {
            // Ends the firstStart flow by going to screen 1 and clearing the flag, so later about
            // visits return to previousScreen.
            if(firstStart)
                setMenu(1);
            else
                setMenu(previousScreen);
            firstStart = false;
        }
        if(command == aboutCommand)
        {
            initAboutText();
            setMenu(10);
        }
        if(command == setCommand)
            saveCalculation();
        if(command == openCommand)
        {
            loadHistory();
            setMenu(13);
        }
        if(command == openBackCommand)
            setMenu(previousScreen);
        // historyIndex can be -1 when historyCount is 0, because of the screen-13 clamp; the
        // guard prevents loading in that case.
        if(command == openOkCommand && historyIndex >= 0)
            loadCalculation(historyIndex);
        if(command == deleteCommand)
        {
            try
            {
                // Deletes the whole store of saved calculations. RecordStoreNotFoundException is a
                // subclass of RecordStoreException, so a missing store is also ignored silently.
                RecordStore.deleteRecordStore("matikarvypocty");
            }
            catch(RecordStoreException recordstoreexception) { }
            setMenu(previousScreen);
        }
        if(command == pasteCommand)
        {
            // Copies outputText into the output of the current field.
            calculations[fieldIndex].value = outputText;
            setMenu(previousScreen);
        }
    }

    /**
     * Dispatches the key code by screen. The negative codes are grouped in pairs, and each pair
     * does one job, moving back, moving forward, going left, going right or selecting. After dispatch, a held vertical
     * key starts auto-repeat, then the view is clamped and repainted.
     */
    public final void keyPressed(int keyCode)
    {
        // Clears the error flag on every key, so any error state lasts only until the next key
        // press.
        error = false;
        if(screen == 1)
        {
            // Vertical keys move one step at a time with wraparound until an entry's first letter,
            // after normalizeChar, equals the filter.
            if(keyCode == -59 || keyCode == -1 || keyCode == -60 || keyCode == -2)
            {
                // Step through the list until a formula starts with the selected letter
                int start = shapeIndex;
                int j = shapeIndex;
                boolean moved = false;
                // moved forces the first step even though j starts equal to start. If no entry
                // matches, j goes all the way round back to start, so shapeIndex stays the same.
                // For example, with formulaCount 5, shapeIndex 1 and no match, j goes through 2, 3, 4, 0
                // and 1, then stops.
                while(j != start || !moved)
                {
                    moved = true;
                    if(keyCode == -59 || keyCode == -1)
                    {
                        j--;
                        if(j < 0)
                            j = formulaCount - 1;
                    }
                    if(keyCode == -60 || keyCode == -2)
                    {
                        j++;
                        if(j > formulaCount - 1)
                            j = 0;
                    }
                    // With no filter the loop exits after one step, which gives a plain previous
                    // or next move with wraparound.
                    if(letterFilter == '0')
                        break;
                    if(normalizeChar(formulas[order[j]].name.toLowerCase().charAt(0)) == letterFilter)
                        break;
                }

                // Commits the position the search ended on.
                shapeIndex = j;
            } else
            if(keyCode == -26 || keyCode == -5)
                commandAction(selectCommand, this);
            else
            if(keyCode == KEY_POUND)
            {
                // Toggles between the first and the last entry; from any entry other than the
                // last, it jumps to the last.
                if(shapeIndex == formulaCount - 1)
                    shapeIndex = 0;
                else
                    shapeIndex = formulaCount - 1;
            } else
            if(keyCode == KEY_NUM1)
            {
                // Switches the letter filter off.
                letterFilter = '0';
            } else
            if(keyCode == KEY_NUM2)
            {
                // Each digit key cycles through its own letters in a fixed ring; for example,
                // pressing 2 goes a, b, c, a. A key from a different ring always starts at that
                // ring's first letter.
                if(letterFilter == 'a')
                    letterFilter = 'b';
                else
                if(letterFilter == 'b')
                    letterFilter = 'c';
                else
                    letterFilter = 'a';
            } else
            if(keyCode == KEY_NUM3)
            {
                if(letterFilter == 'd')
                    letterFilter = 'e';
                else
                if(letterFilter == 'e')
                    letterFilter = 'f';
                else
                    letterFilter = 'd';
            } else
            if(keyCode == KEY_NUM4)
            {
                if(letterFilter == 'g')
                    letterFilter = 'h';
                else
                if(letterFilter == 'h')
                    letterFilter = 'i';
                else
                    letterFilter = 'g';
            } else
            if(keyCode == KEY_NUM5)
            {
                if(letterFilter == 'j')
                    letterFilter = 'k';
                else
                if(letterFilter == 'k')
                    letterFilter = 'l';
                else
                    letterFilter = 'j';
            } else
            if(keyCode == KEY_NUM6)
            {
                if(letterFilter == 'm')
                    letterFilter = 'n';
                else
                if(letterFilter == 'n')
                    letterFilter = 'o';
                else
                    letterFilter = 'm';
            } else
            if(keyCode == KEY_NUM7)
            {
                // Keys 7 and 9 use four-letter rings, so 7 goes p, q, r, s and back to p.
                if(letterFilter == 'p')
                    letterFilter = 'q';
                else
                if(letterFilter == 'q')
                    letterFilter = 'r';
                else
                if(letterFilter == 'r')
                    letterFilter = 's';
                else
                    letterFilter = 'p';
            } else
            if(keyCode == KEY_NUM8)
            {
                if(letterFilter == 't')
                    letterFilter = 'u';
                else
                if(letterFilter == 'u')
                    letterFilter = 'v';
                else
                    letterFilter = 't';
            } else
            if(keyCode == KEY_NUM9)
            {
                if(letterFilter == 'w')
                    letterFilter = 'x';
                else
                if(letterFilter == 'x')
                    letterFilter = 'y';
                else
                if(letterFilter == 'y')
                    letterFilter = 'z';
                else
                    letterFilter = 'w';
            }
        } else
        if(screen == 2)
        {
            // Field navigation is clamped, not wrapped, to 0 through fieldCount, so the extra slot
            // after the last field can be reached.
            if(keyCode == -59 || keyCode == -1)
            {
                fieldIndex--;
                if(fieldIndex < 0)
                    fieldIndex = 0;
            } else
            if(keyCode == -60 || keyCode == -2)
            {
                fieldIndex++;
                if(fieldIndex > fieldCount)
                    fieldIndex = fieldCount;
            } else
            if(keyCode == -26 || keyCode == -5)
                solve();
            else
            if(keyCode == KEY_POUND)
            {
                // Jumps between the extra slot and the first field.
                if(fieldIndex == fieldCount)
                    fieldIndex = 0;
                else
                    fieldIndex = fieldCount;
            } else
            if(fieldIndex != -1 && fieldIndex != fieldCount)
            {
                // Any other key edits the selected field's text, so earlier results and links are
                // cleared before the edit.
                clearComputed(true);
                clearOverwritten();
                calculations[fieldIndex].value = editInput(calculations[fieldIndex].value, keyCode);
            }
        } else
        if(screen == 3)
        {
            // Scrolls the picture view in steps of 10, clamped at the top.
            if(keyCode == -59 || keyCode == -1)
            {
                pictureScroll -= 10;
                if(pictureScroll < 0)
                    pictureScroll = 0;
            } if((keyCode == -60 || keyCode == -2) && totalHeight(pictureCount - 1) + pictures[pictureCount - 1].height + pictureTop - pictureScroll > screenHeight)
            {
                // Allowed only while the stacked pictures plus pictureTop still extend below the
                // view. For example, with heights 40, 60 and 80, pictureTop 10, pictureScroll 0 and
                // screenHeight 120, 180 + 10 - 0 = 190 > 120, so the view scrolls by 10.
                pictureScroll += 10;
            }
        } else
        if(screen == 4)
        {
            // Page index is clamped to the range 0 to nextCount - 1.
            if(keyCode == -59 || keyCode == -1)
            {
                nextIndex--;
                if(nextIndex < 0)
                    nextIndex = 0;
            }
            if(keyCode == -60 || keyCode == -2)
            {
                nextIndex++;
                if(nextIndex > nextCount - 1)
                    nextIndex = nextCount - 1;
            }
            if(keyCode == -26 || keyCode == -5)
                commandAction(nextCalcSelectCommand, this);
        } else
        if(screen == 5)
        {
            // Vertical keys pick a colour row, clamped; horizontal keys cycle that row's choice
            // with wraparound over paletteSize values.
            if(keyCode == -59 || keyCode == -1)
            {
                selectedColor--;
                if(selectedColor < 0)
                    selectedColor = 0;
            }
            if(keyCode == -60 || keyCode == -2)
            {
                selectedColor++;
                if(selectedColor > colorCount - 1)
                    selectedColor = colorCount - 1;
            }
            if(keyCode == -61 || keyCode == -3)
            {
                colorSettings[selectedColor].colorIndex--;
                if(colorSettings[selectedColor].colorIndex < 0)
                    colorSettings[selectedColor].colorIndex = paletteSize - 1;
            }
            if(keyCode == -62 || keyCode == -4)
            {
                colorSettings[selectedColor].colorIndex++;
                if(colorSettings[selectedColor].colorIndex > paletteSize - 1)
                    colorSettings[selectedColor].colorIndex = 0;
            }
            // Select opens the editor on screen 8 for the current row through editCommand.
            if(keyCode == -26 || keyCode == -5)
                commandAction(editCommand, this);
        } else
        if(screen == 6)
        {
            // Vertical keys move the selection, clamped to the range 0 to orderCount - 1.
            if(keyCode == -59 || keyCode == -1)
            {
                orderIndex--;
                if(orderIndex < 0)
                    orderIndex = 0;
            }
            if(keyCode == -60 || keyCode == -2)
            {
                orderIndex++;
                if(orderIndex > orderCount - 1)
                    orderIndex = orderCount - 1;
            }
            // Left/right move the selected entry within the order list
            if((keyCode == -61 || keyCode == -3) && orderIndex > 0)
            {
                // Swaps with the entry above and follows it upward.
                int j = order[orderIndex - 1];
                order[orderIndex - 1] = order[orderIndex];
                order[orderIndex] = j;
                orderIndex--;
                if(orderIndex < 0)
                    orderIndex = 0;
                // Keeps the moved row visible. For example, with orderRowHeight 20, orderTop 5,
                // orderIndex 3 and orderScroll 50, 60 - 20 + 5 - 50 = -5, which is below 0, so
                // orderScroll becomes 45.
                if(orderIndex == 0)
                    orderScroll = 0;
                else
                if(orderIndex * orderRowHeight - orderRowHeight + orderTop - orderScroll < 0)
                    orderScroll = orderIndex * orderRowHeight - orderRowHeight + orderTop;
            }
            // Swaps with the entry below and follows it downward.
            if((keyCode == -62 || keyCode == -4) && orderIndex < orderCount - 1)
            {
                int k = order[orderIndex + 1];
                order[orderIndex + 1] = order[orderIndex];
                order[orderIndex] = k;
                orderIndex++;
                if(orderIndex > orderCount - 1)
                    orderIndex = orderCount - 1;
                // Scrolls so that three rows' height below the moved row fits in view. For
                // example, with orderIndex 5, orderRowHeight 20, orderTop 5, orderScroll 0 and
                // screenHeight 150, 100 + 60 + 5 = 165 > 150, so orderScroll becomes 15.
                if(orderIndex * orderRowHeight + orderRowHeight * 3 + orderTop - orderScroll > screenHeight)
                    orderScroll = orderIndex * orderRowHeight + orderRowHeight * 3 + orderTop - screenHeight;
            }
        } else
        if(screen == 7)
        {
            // Vertical keys move between rows of the unit screen, and every move refreshes the
            // result.
            if(keyCode == -59 || keyCode == -1)
            {
                unitRow--;
                if(unitRow < 0)
                    unitRow = 0;
                updateResult();
            }
            if(keyCode == -60 || keyCode == -2)
            {
                unitRow++;
                if(unitRow > unitRowCount - 2)
                    unitRow = unitRowCount - 1;
                updateResult();
            }
            // Horizontal keys act only on selectable rows and wrap around at both ends; rows 1 and
            // 3 ignore them.
            if(keyCode == -61 || keyCode == -3)
            {
                // Changing the operation changes the unit list, so initUnits must run before
                // updateResult.
                if(unitRow == 0)
                {
                    operationIndex--;
                    if(operationIndex < 0)
                        operationIndex = quantityCount - 1;
                    initUnits();
                    updateResult();
                }
                if(unitRow == 2)
                {
                    sourceUnitIndex--;
                    if(sourceUnitIndex < 0)
                        sourceUnitIndex = unitCount - 1;
                    updateResult();
                }
                if(unitRow == 4)
                {
                    targetUnitIndex--;
                    if(targetUnitIndex < 0)
                        targetUnitIndex = unitCount - 1;
                    updateResult();
                }
            }
            if(keyCode == -62 || keyCode == -4)
            {
                if(unitRow == 0)
                {
                    operationIndex++;
                    if(operationIndex > quantityCount - 1)
                        operationIndex = 0;
                    initUnits();
                    updateResult();
                }
                if(unitRow == 2)
                {
                    sourceUnitIndex++;
                    if(sourceUnitIndex > unitCount - 1)
                        sourceUnitIndex = 0;
                    updateResult();
                }
                if(unitRow == 4)
                {
                    targetUnitIndex++;
                    if(targetUnitIndex > unitCount - 1)
                        targetUnitIndex = 0;
                    updateResult();
                }
            }
            // On row 1 the key is passed to editInput as text input, and the result is recomputed
            // after each change.
            if(unitRow == 1)
            {
                inputText = editInput(inputText, keyCode);
                updateResult();
            }
        } else
        if(screen == 8)
        {
            // Screen 8 is a grid ten cells wide: vertical keys step by 10 and wrap to the opposite
            // end. For example, with paletteSize 25, going up from 3 gives -7, which becomes 24.
            if(keyCode == -59 || keyCode == -1)
            {
                selectedCell -= 10;
                if(selectedCell < 0)
                    selectedCell = paletteSize - 1;
            }
            if(keyCode == -60 || keyCode == -2)
            {
                selectedCell += 10;
                if(selectedCell > paletteSize - 1)
                    selectedCell = 0;
            }
            // Horizontal keys step by 1 and wrap, so going left from 0 gives 24 when paletteSize is
            // 25.
            if(keyCode == -61 || keyCode == -3)
            {
                selectedCell--;
                if(selectedCell < 0)
                    selectedCell += paletteSize;
            }
            if(keyCode == -62 || keyCode == -4)
            {
                selectedCell++;
                if(selectedCell > paletteSize - 1)
                    selectedCell -= paletteSize;
            }
            if(keyCode == -26 || keyCode == -5)
                commandAction(gridSelectCommand, this);
        } else
        if(screen == 9)
        {
            // Language selection is clamped to the range 0 to languageCount - 1.
            if(keyCode == -59 || keyCode == -1)
            {
                selectedLanguage--;
                if(selectedLanguage < 0)
                    selectedLanguage = 0;
            }
            if(keyCode == -60 || keyCode == -2)
            {
                selectedLanguage++;
                if(selectedLanguage > languageCount - 1)
                    selectedLanguage = languageCount - 1;
            }
            // Select saves the language through languageSelectCommand.
            if(keyCode == -26 || keyCode == -5)
                commandAction(languageSelectCommand, this);
        } else
        if(screen == 10)
        {
            if(keyCode == -59 || keyCode == -1)
            {
                aboutScroll -= 10;
                if(aboutScroll < 0)
                    aboutScroll = 0;
            }
            // Scrolls down by 10 only while the about text, aboutCount * aboutLineHeight, is taller
            // than the remaining view.
            if((keyCode == -60 || keyCode == -2) && aboutCount * aboutLineHeight - aboutScroll > screenHeight)
                aboutScroll += 10;
        } else
        if(screen == 11)
        {
            // theoryIndex steps through the range 0 to theoryCount - 1 with wraparound in both directions.
            if(keyCode == -59 || keyCode == -1)
            {
                theoryIndex--;
                if(theoryIndex < 0)
                    theoryIndex += theoryCount;
            }
            if(keyCode == -60 || keyCode == -2)
            {
                theoryIndex++;
                if(theoryIndex > theoryCount - 1)
                    theoryIndex -= theoryCount;
            }
        } else
        if(screen == 12)
        {
            // Positions 0 to linkCount - 1 are the link choices, linkCount is the additive text and
            // linkCount + 1 is the multiplier text.
            if(keyCode == -59 || keyCode == -1)
            {
                linkIndex--;
                if(linkIndex < 0)
                    linkIndex = 0;
            }
            if(keyCode == -60 || keyCode == -2)
            {
                linkIndex++;
                if(linkIndex > linkCount + 1)
                    linkIndex = linkCount + 1;
            }
            // Select applies the highlighted row; linkChooseCommand ignores it while the
            // cursor is on one of the two text rows.
            if(keyCode == -26 || keyCode == -5)
                commandAction(linkChooseCommand, this);
            // When the cursor is on a text row, the key goes to editInput for that row's string.
            if(linkIndex == linkCount)
                offsetText = editInput(offsetText, keyCode);
            if(linkIndex == linkCount + 1)
                factorText = editInput(factorText, keyCode);
        } else
        if(screen == 13)
        {
            // History cursor is clamped to the range 0 to historyCount - 1, which gives -1 when
            // the list is empty.
            if(keyCode == -59 || keyCode == -1)
            {
                historyIndex--;
                if(historyIndex < 0)
                    historyIndex = 0;
            }
            if(keyCode == -60 || keyCode == -2)
            {
                historyIndex++;
                if(historyIndex > historyCount - 1)
                    historyIndex = historyCount - 1;
            }
            if(keyCode == -26 || keyCode == -5)
                commandAction(openOkCommand, this);
        }
        // Starts auto-repeat for a held vertical key; the null check keeps a second repeater from
        // starting while keyRepeater is set.
        if((keyCode == -59 || keyCode == -1 || keyCode == -60 || keyCode == -2) && keyRepeater == null)
        {
            keyRepeater = new KeyRepeater(this, keyCode);
            repeatThread = new Thread(keyRepeater);
            repeatThread.start();
        }
        // Runs after every screen's handler, so scroll limits hold whichever cursor moved.
        clampScroll();
        repaint();
    }

    /*
     * Drives a multi-screen list interface on one MIDP Canvas, where the int field screen selects
     * which list, command set and scroll offsets are active. setMenu is the single switch point: it
     * replaces the soft-key commands, remembers the previous screen, then calls clampScroll and
     * repaints so the new screen opens with its selection in view. initFigures fills the 31-entry
     * formulas list shown on screen 1. editInput turns keypad codes into a number string of at most 15
     * characters and starts an Engine thread on delete presses; keyReleased stops that thread or the
     * KeyRepeater when the matching key is let go.
     */
    /**
     * Acts as its own CommandListener and Runnable; all UI state is kept in public int fields, and
     * each scrollable screen has its own selected index, row height, top offset and scroll offset.
     */

//scroll omezeni _sceny
private void clampScroll()
{
// Screen 1 keeps one row above the selection and one below it visible. Example: rowHeight 33,
// screenHeight 200, shapeIndex 10, scrollY 0: the bottom test gives 330 + 66 = 396 > 200, so
// scrollY becomes 196; the cap 31*33 - 200 = 823 leaves it there.
if (screen ==  1)
{
 // Scroll up far enough that the row just before the selection is still shown.
 if (shapeIndex * rowHeight - rowHeight - scrollY < 0) {scrollY = shapeIndex * rowHeight - rowHeight;}
 if (scrollY  < 0) {scrollY = 0;}
             // The bottom edge kept visible is the end of the row after the selection, hence the
             // 2*rowHeight.
             if (shapeIndex * rowHeight + 2*rowHeight - scrollY > screenHeight) {scrollY = shapeIndex * rowHeight + 2*rowHeight - screenHeight;}
            // Applied last so the view never scrolls past the end of the formulaCount rows, even if
            // the checks above moved it further.
            if (scrollY > (formulaCount - 1) * rowHeight + rowHeight - screenHeight) {scrollY = (formulaCount - 1) * rowHeight + rowHeight - screenHeight;}
}
// Screen 2 adds fieldTop as a top offset; with the first row selected the scroll snaps back to 0 so
// that offset area is shown again.
if (screen ==  2)
{

    if (fieldIndex == 0) {fieldScroll = 0;}
    else
    {
        if (fieldIndex * fieldRowHeight - fieldRowHeight + fieldTop - fieldScroll < 0) {fieldScroll = fieldIndex * fieldRowHeight - fieldRowHeight + fieldTop;}
    }
    // When the last entry is selected, the kept bottom is the end of the list plus pictureSpace
    // instead of the usual three-row margin.
    if ((fieldIndex == fieldCount))
    {
        if (fieldCount * fieldRowHeight + fieldTop + pictureSpace - fieldScroll > screenHeight) {fieldScroll = fieldCount * fieldRowHeight + fieldTop + pictureSpace - screenHeight;}
    }
    else
    {
        // Otherwise the selected row and two rows after it, plus the top offset, must fit above
        // screenHeight.
        if (fieldIndex * fieldRowHeight + 3*fieldRowHeight + fieldTop - fieldScroll > screenHeight) {fieldScroll = fieldIndex * fieldRowHeight + 3*fieldRowHeight + fieldTop - screenHeight;}
               }
}
// Screens 4, 5, 6, 7, 9, 12 and 13 repeat one pattern with their own fields: index 0 resets the
// scroll, otherwise the row above is kept visible and three rows from the selection downward must
// fit. Example on screen 4: nextRowHeight 20, nextTop 10, nextIndex 8, screenHeight 160: 160 + 60 +
// 10 = 230 > 160, so nextScroll becomes 70.
if (screen ==  4)
{
    if (nextIndex == 0) {nextScroll = 0;}
    else
    {
        if (nextIndex * nextRowHeight - nextRowHeight + nextTop - nextScroll < 0) {nextScroll = nextIndex * nextRowHeight - nextRowHeight + nextTop;}
    }
    if (nextIndex * nextRowHeight + 3*nextRowHeight + nextTop - nextScroll > screenHeight) {nextScroll = nextIndex * nextRowHeight + 3*nextRowHeight + nextTop - screenHeight;}
}
if (screen ==  5)
{
    if (selectedColor == 0) {colorScroll = 0;}
    else
    {
        if (selectedColor * colorRowHeight - colorRowHeight + colorTop - colorScroll < 0) {colorScroll = selectedColor * colorRowHeight - colorRowHeight + colorTop;}
    }
    if (selectedColor * colorRowHeight + 3*colorRowHeight + colorTop - colorScroll > screenHeight) {colorScroll = selectedColor * colorRowHeight + 3*colorRowHeight + colorTop - screenHeight;}
}
if (screen ==  6)
{
    if (orderIndex == 0) {orderScroll = 0;}
    else
    {
        if (orderIndex * orderRowHeight - orderRowHeight + orderTop - orderScroll < 0) {orderScroll = orderIndex * orderRowHeight - orderRowHeight + orderTop;}
    }
    if (orderIndex * orderRowHeight + 3*orderRowHeight + orderTop - orderScroll > screenHeight) {orderScroll = orderIndex * orderRowHeight + 3*orderRowHeight + orderTop - screenHeight;}
}
if (screen ==  7)
{
    if (unitRow == 0) {unitScroll = 0;}
    else
    {
        if (unitRow * unitRowHeight - unitRowHeight + unitTop - unitScroll < 0) {unitScroll = unitRow * unitRowHeight - unitRowHeight + unitTop;}
    }
    if (unitRow * unitRowHeight + 3*unitRowHeight + unitTop - unitScroll > screenHeight) {unitScroll = unitRow * unitRowHeight + 3*unitRowHeight + unitTop - screenHeight;}
}
if (screen ==  8)
{
    // Screen 8 takes its row index from getDigit(selectedCell, false) and resets only while selectedCell
    // is below 10.
    if (selectedCell < 10) {gridScrollY = 0;}
    else
    {
        if (getDigit(selectedCell, false) * cellHeight - cellHeight + gridTop - gridScrollY < 0) {gridScrollY = getDigit(selectedCell, false) * cellHeight - cellHeight + gridTop;}
    }
    // Unlike the other screens, only the selected row itself plus the offset has to fit, with no
    // extra rows below it.
    if (getDigit(selectedCell, false) * cellHeight + cellHeight + gridTop - gridScrollY > screenHeight) {gridScrollY = getDigit(selectedCell, false) * cellHeight + cellHeight + gridTop - screenHeight;}
}
if (screen ==  9)
{
    if (selectedLanguage == 0) {languageScroll = 0;}
    else
    {
        if (selectedLanguage * languageRowHeight - languageRowHeight + languageTop - languageScroll < 0) {languageScroll = selectedLanguage * languageRowHeight - languageRowHeight + languageTop;}
    }
    if (selectedLanguage * languageRowHeight + 3*languageRowHeight + languageTop - languageScroll > screenHeight) {languageScroll = selectedLanguage * languageRowHeight + 3*languageRowHeight + languageTop - screenHeight;}
}
if (screen ==  12)
{
    if (linkIndex == 0) {linkScroll = 0;}
    else
    {
        if (linkIndex * linkRowHeight - linkRowHeight + linkTop - linkScroll < 0) {linkScroll = linkIndex * linkRowHeight - linkRowHeight + linkTop;}
    }
    if (linkIndex * linkRowHeight + 3*linkRowHeight + linkTop - linkScroll > screenHeight) {linkScroll = linkIndex * linkRowHeight + 3*linkRowHeight + linkTop - screenHeight;}

}
if (screen ==  13)
{
    if (historyIndex == 0) {historyScroll = 0;}
    else
        {
            if (historyIndex * historyRowHeight - historyRowHeight + historyTop - historyScroll < 0) {historyScroll = historyIndex * historyRowHeight - historyRowHeight + historyTop;}
        }
    if (historyIndex * historyRowHeight + 3*historyRowHeight + historyTop - historyScroll > screenHeight) {historyScroll = historyIndex * historyRowHeight + 3*historyRowHeight + historyTop - screenHeight;}

}
}

//key funkce
public final void keyReleased(int keyCode) {if ((keyCode ==  -8) || (keyCode ==  -61) || (keyCode ==  -3))
{ if (deleteTimer != null) { {deleteTimer.released = true; deleteTimer = null;
                    // Releasing one of the delete codes that editInput also handles sets released on the
                    // Engine and drops it and its thread, so the next delete press in editInput starts
                    // a new one.
                    repeatThread = null;
} }}
//vypnuti scrollovani
if ((keyCode ==  -59) || (keyCode ==  -1) || (keyCode ==  -60) || (keyCode ==  -2)) {if (keyRepeater != null) {keyRepeater.released = true; keyRepeater = null;
// Same handling for the four scroll key codes, applied to the KeyRepeater.
repeatThread = null;
}}
}
 /**
  * Switches to screen py. The order matters: commands are cleared first, the old screen is saved,
  * the new set is added while screen still holds the old value, and only then is screen updated,
  * clamped and repainted.
  */
 private void setMenu(int newScreen)
{
// Every command any screen can show is removed so each screen shows only its own set; MIDP ignores
// removal of a command that is not attached.
removeCommand(exitCommand);
 removeCommand(selectCommand);
 removeCommand(calcCommand);
 removeCommand(backCommand);
 removeCommand(deleteAllCommand);
 removeCommand(deleteCalcCommand);
 removeCommand(formulasCommand);
 removeCommand(equalityCommand);
 removeCommand(theoryCommand);
 removeCommand(formulasBackCommand);
 removeCommand(nextCalcBackCommand);
 removeCommand(nextCalcSelectCommand);
 removeCommand(nextCalcCommand);
 removeCommand(aboutCommand);
 removeCommand(setCommand);
 removeCommand(openCommand);
 removeCommand(editCommand);
 removeCommand(colorsSetCommand);
 removeCommand(colorsOriginalCommand);
 removeCommand(colorsBackCommand);
 removeCommand(colorsCommand);
 removeCommand(listBackCommand);
 removeCommand(listSetCommand);
 removeCommand(listCommand);
 removeCommand(listOriginalCommand);
 removeCommand(linkOkCommand);
 removeCommand(linkChooseCommand);
 removeCommand(linkBackCommand);
 removeCommand(unitsCommand);
 removeCommand(unitsBackCommand);
 removeCommand(pasteCommand);
 removeCommand(gridSelectCommand);
 removeCommand(gridBackCommand);
 removeCommand(languagesCommand);
 removeCommand(languageSelectCommand);
 removeCommand(languageBackCommand);
 removeCommand(aboutOkCommand);
 removeCommand(theoryBackCommand);
 removeCommand(deleteCommand);
 removeCommand(openOkCommand);
 removeCommand(openBackCommand);

// Saved before screen is overwritten below, so previousScreen always names the screen being left.
previousScreen = screen;
switch(newScreen)
{
case 1:
addCommand(selectCommand);
addCommand(unitsCommand);
addCommand(openCommand);
addCommand(listCommand);
addCommand(colorsCommand);
addCommand(languagesCommand);
addCommand(aboutCommand);
addCommand(exitCommand);
break;
case 2:
addCommand(calcCommand);
addCommand(equalityCommand);
addCommand(deleteAllCommand);
addCommand(deleteCalcCommand);
addCommand(formulasCommand);
addCommand(theoryCommand);
addCommand(nextCalcCommand);
addCommand(unitsCommand);
addCommand(openCommand);
addCommand(setCommand);
addCommand(backCommand);
addCommand(exitCommand);
break;
case 3:
addCommand(formulasBackCommand);
addCommand(exitCommand);
break;
case 4:
addCommand(nextCalcSelectCommand);
addCommand(nextCalcBackCommand);
addCommand(exitCommand);
break;
case 5:
addCommand(editCommand);
addCommand(colorsSetCommand);
addCommand(colorsOriginalCommand);
addCommand(colorsBackCommand);
addCommand(exitCommand);
break;
case 6:
addCommand(listSetCommand);
addCommand(listOriginalCommand);
addCommand(listBackCommand);
addCommand(exitCommand);
break;
case 7:
// screen still holds the previous value here, so pasteCommand appears only when arriving from
// screen 2 with a real selection that is not the last entry; the other commands in this case stay
// available.
if (screen == 2 && fieldIndex != -1 && fieldIndex != fieldCount)
{addCommand(pasteCommand);}
addCommand(unitsBackCommand);
break;
case 8:
addCommand(gridSelectCommand);
addCommand(gridBackCommand);
addCommand(exitCommand);
break;
case 9:
addCommand(languageSelectCommand);
// While firstStart is set, the prompt offers only its primary command, without the secondary
// choice or exit.
if (!firstStart)
{
addCommand(languageBackCommand);
addCommand(exitCommand);
}
break;
case 10:
addCommand(aboutOkCommand);
if (!firstStart) {}
break;
case 11:
addCommand(theoryBackCommand);
break;
case 12:
addCommand(linkOkCommand);
addCommand(linkChooseCommand);
addCommand(linkBackCommand);
break;
case 13:
addCommand(openOkCommand);
addCommand(deleteCommand);
addCommand(openBackCommand);
break;

default:
break;
}
screen = newScreen;
// Called after screen is updated so the branch for the new screen runs.
clampScroll();
repaint();

}


/**
 * Returns the colorTable entry mapped to key through colorSettings, or black {0,0,0} when nothing matches;
 * only the first colorCount keys are searched.
 */
private int[] findColor(String key)
{
int[] c = new int[] {0,0,0};
for (int i=0;i< colorCount;i++)
{
// Matching uses ==, so the key must be the same String object stored in name, not merely equal
// text.
if ((colorSettings[i].name == key))
{
// The loop does not break, so when several keys match, the last one in the array wins.
c = colorTable[colorSettings[i].colorIndex];
}
}
return c;
}




/**
 * Builds the 31 entries of the screen 1 list and resets its selection and scroll to the top.
 */
private void initFigures()
{
formulas = new Figure[31];
// Must equal the array length, since clampScroll computes the list end from it.
formulaCount = 31;
// The third Figure argument is false for entries 0 through 17 and true for 18 through 30.
formulas[0] = new Figure("kruh", "\u041a\u0440\u0443\u0433", false);
formulas[1] = new Figure("vysec", "\u0421\u0435\u043a\u0442\u043e\u0440", false);
formulas[2] = new Figure("usec", "\u0421\u0435\u0433\u043c\u0435\u043d\u0442", false);
formulas[3] = new Figure("mezikruzi", "\u041a\u043e\u043b\u044c\u0446\u043e", false);
formulas[4] = new Figure("rrtrojuhelnik", "\u0420\u0430\u0432\u043d\u043e\u0431\u0435\u0434\u0440\u0435\u043d. 3-\u0443\u0433\u043e\u043b\u043d\u0438\u043a", false);
formulas[5] = new Figure("rstrojuhelnik", "\u0420\u0430\u0432\u043d\u043e\u0441\u0442\u043e\u0440\u043e\u043d\u043d. 3-\u0443\u0433\u043e\u043b\u043d.", false);
formulas[6] = new Figure("putrojuhelnik", "\u041f\u0440\u044f\u043c\u043e\u0443\u0433. 3-\u0443\u0433\u043e\u043b\u044c\u043d", false);
formulas[7] = new Figure("rrputrojuhelnik", "\u0420\u0430\u0432\u043d\u043e\u0431\u0435\u0434\u0440. \u041f\u0440\u044f\u043c\u043e\u0443\u0433. 3-\u0443\u0433", false);
formulas[8] = new Figure("vstrojuhelnik", "\u041e\u0431\u0449\u0438\u0439 3- \u0443\u0433\u043e\u043b\u044c\u043d\u0438\u043a", false);
formulas[9] = new Figure("ctverec", "\u041a\u0432\u0430\u0434\u0440\u0430\u0442", false);
formulas[10] = new Figure("obdelnik", "\u041f\u0440\u044f\u043c\u043e\u0443\u0433\u043e\u043b\u044c\u043d\u0438\u043a", false);
formulas[11] = new Figure("rovnobeznik", "\u041f\u0430\u0440\u0430\u043b\u043b\u0435\u043b\u043e\u0433\u0440\u0430\u043c\u043c", false);
formulas[12] = new Figure("lichobeznik", "\u0422\u0440\u0430\u043f\u0435\u0446\u0438\u044f", false);
formulas[13] = new Figure("rlichobeznik", "\u0420\u0430\u0432\u043d\u043e\u0441\u0442\u043e\u0440. \u0422\u0440\u0430\u043f\u0435\u0446\u0438\u044f", false);
formulas[14] = new Figure("kosoctverec", "\u0420\u043e\u043c\u0431", false);
formulas[15] = new Figure("deltoid", "\u0414\u0435\u043b\u044c\u0442\u043e\u0438\u0434", false);
formulas[16] = new Figure("vsstvoruhelnik", "\u041e\u0431\u0449\u0438\u0439 4- \u0443\u0433\u043e\u043b\u044c\u043d\u0438\u043a", false);
formulas[17] = new Figure("nuhelnik", "\u041f\u0440\u0430\u0432\u0438\u043b\u043d. n-\u0443\u0433\u043e\u043b\u044c\u043d", false);
formulas[18] = new Figure("krychle", "\u041a\u0443\u0431", true);
formulas[19] = new Figure("kvadr", "\u041f\u0430\u0440\u0430\u043b\u043b\u0435\u043b\u0435\u043f\u0438\u043f\u0435\u0434", true);
formulas[20] = new Figure("hranol", "\u041f\u0440\u0438\u0437\u043c\u0430", true);
formulas[21] = new Figure("phranol", "\u041f\u0440\u0430\u0432\u0438\u043b\u044c\u043d. \u041f\u0440\u0438\u0437\u043c\u0430", true);
formulas[22] = new Figure("jehlan", "\u041f\u0438\u0440\u0430\u043c\u0438\u0434\u0430", true);
formulas[23] = new Figure("pjehlan", "\u041f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u0430\u044f \u043f\u0438\u0440\u0430\u043c\u0438\u0434\u0430", true);
formulas[24] = new Figure("kjehlan", "\u0423\u0441\u0435\u0447\u0435\u043d\u043d\u0430\u044f \u041f\u0438\u0440\u0430\u043c\u0438\u0434\u0430", true);
formulas[25] = new Figure("rvalec", "\u0426\u0438\u043b\u0438\u043d\u0434\u0440", true);
formulas[26] = new Figure("rkuzel", "\u041a\u043e\u043d\u0443\u0441", true);
formulas[27] = new Figure("kkuzel", "\u0423\u0441\u0435\u0447\u0435\u043d\u043d\u044b\u0439 \u043a\u043e\u043d\u0443\u0441", true);
formulas[28] = new Figure("koule", "\u0421\u0444\u0435\u0440\u0430", true);
formulas[29] = new Figure("kusec", "\u0428\u0430\u0440\u043e\u0432\u043e\u0439 \u0421\u0435\u0433\u043c\u0435\u043d\u0442", true);
formulas[30] = new Figure("kvrstva", "\u0423\u0441\u0435\u0447\u0435\u043d\u043d\u0430\u044f \u0421\u0444\u0435\u0440\u0430", true);




shapeIndex = 0;
// Row height in pixels that clampScroll uses for screen 1.
rowHeight = 33;
scrollY = 0;
letterFilter = '0';
}


/**
 * Returns text changed by one key press keyCode. Digit and star keys append only while the text is
 * shorter than 15 characters; delete codes remove the last character at any length. Example: "12"
 * with KEY_STAR gives "12.", and a second KEY_STAR leaves "12." unchanged.
 */
private String editInput(String text, int keyCode)
{
// A new buffer per call, so nothing carries over between calls except the returned string.
inputBuffer = new StringBuffer(30);
//-------------------------------------------- zmena vstupu
 String result = null;
inputBuffer.append(text);
if (inputBuffer.length()<15)
{
	if ((keyCode == KEY_NUM1)){inputBuffer.append("1");}
	if ((keyCode == KEY_NUM2)){inputBuffer.append("2");}
	if ((keyCode == KEY_NUM3)){inputBuffer.append("3");}
	if ((keyCode == KEY_NUM4)){inputBuffer.append("4");}
	if ((keyCode == KEY_NUM5)){inputBuffer.append("5");}
	if ((keyCode == KEY_NUM6)){inputBuffer.append("6");}
	if ((keyCode == KEY_NUM7)){inputBuffer.append("7");}
	if ((keyCode == KEY_NUM8)){inputBuffer.append("8");}
	if ((keyCode == KEY_NUM9)){inputBuffer.append("9");}
	if ((keyCode == KEY_NUM0)){inputBuffer.append("0");}

	// KEY_STAR inserts a decimal point only when the text has none yet.
	if ((keyCode == KEY_STAR))
	{
	 scratchFlag = true;
	// scratchFlag starts true and is cleared on the first '.' found, so it ends true only when no
	// point exists.
	for (int i2=0;i2< inputBuffer.length();i2++)
	{
	if (inputBuffer.charAt(i2) == '.')
	{scratchFlag = false; break;}
	}

	if (scratchFlag == true) {inputBuffer.append(".");}
 	}

}
//------------------------------------------ smazat
if (((keyCode == -8) || (keyCode  == -61) || (keyCode  == -3)))
{
// Deleting from an empty string does nothing and starts no thread.
if (inputBuffer.length() >0)
{
// Removes exactly one character, the last one.
inputBuffer.delete(inputBuffer.length()-1,inputBuffer.length());
//zrychleni smazavani
if (deleteTimer == null)
{
// Started on the first delete of a press and kept until keyReleased clears deleteTimer, so
// holding the key does not start extra threads.
deleteTimer = new Engine(this);
repeatThread = new Thread(deleteTimer);
repeatThread.start();
}
}
}
// An emptied buffer returns "" rather than null. If clearInput is set, the result is replaced by ""
// regardless of the key, the Engine reference is dropped, and the flag is cleared so this happens
// for one call only.
if (inputBuffer.length() >0) {result = inputBuffer.toString();} else {result = "";}
//smazat na nule
if (clearInput ==true) {result = ""; deleteTimer = null; clearInput = false;}
return result;
}

    /*
     * Builds the list of Calculation entries for whichever shape key currentName() returns, then
     * resets the input state and loads that shape's picture. initParams compares the name against a
     * chain of fixed shape keys. The matching branch allocates calculations at the exact size, sets
     * fieldCount to the same number and fills the slots in display order. After the table is built,
     * fixed fieldIndex and offset values are reset, and shapeImage is reloaded from a resource named after
     * the Figure reached through order[shapeIndex]. All of this lives in public fields, so
     * calculations, fieldCount, shapeImage and pictureSpace keep the previous shape's values until
     * initParams runs again.
     */
    /**
     * Canvas that keeps the per-shape calculation table, the selection indices and the layout start
     * values as public mutable fields, which initParams refills for each shape.
     */

/**
 * Rebuilds the calculation table and the display state for the shape named by currentName(). It
 * has to run again whenever the shape changes, because calculations, fieldCount and shapeImage are
 * not refreshed anywhere else in this method's flow.
 */
private void initParams() {

		// Fallback when no key matches: one null slot with fieldCount 0. calculations is therefore
		// never null after this method, but its single element must not be dereferenced in that
		// case.
		calculations = new Calculation[1];
		// Shared write position for the matching branch. The keys are distinct literals, so a name
		// value can equal at most one of them; i therefore advances inside one branch only and
		// ends equal to fieldCount.
		int i = 0;
		fieldCount = 0;

		/* - def calculation - */
		if (currentName() == "obdelnik") {
			// Every branch follows the same pattern: the array length, fieldCount and the number
			// of i++ assignments must agree. One assignment too many throws
			// ArrayIndexOutOfBoundsException, and one too few leaves a trailing null that
			// fieldCount still counts. The == test above compares String identity, so it matches
			// only when currentName() returns the same instance as the literal, as an interned
			// constant is.
			calculations = new Calculation[6];
			fieldCount = 6;
			// Each entry takes four strings: a key, a second string that usually repeats the key
			// but can differ from it, a Russian description, and a fourth value from the set
			// "dlzka", "plocha", "угол", "обьем" and "число".
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("u", "u", "диаганаль", "dlzka");
			// This key is a Cyrillic word rather than a short ASCII letter, and every branch that
			// has this entry uses the same spelling for both the key and the second string.
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
		}

		// Same six-slot size as the branch above but a different set: "b" is dropped and "p" is
		// appended last, so slot positions do not line up between the two shapes.
		if (currentName() == "ctverec") {
			calculations = new Calculation[6];
			fieldCount = 6;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("u", "u", "диаганаль", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("p", "p", "p вписаная окружность", "dlzka");
		}

		// Four entries. The key "d" appears here and in the later solid branches with the same
		// description pattern, but its slot index differs per shape.
		if (currentName() == "kruh") {
			calculations = new Calculation[4];
			fieldCount = 4;
			calculations[i++] = new Calculation("радиус", "радиус", "радиус", "dlzka");
			calculations[i++] = new Calculation("d", "d", "диаметр", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь S", "plocha");
			calculations[i++] = new Calculation("O", "O", "длина окружности", "dlzka");
		}

		// Eight entries. "vysec" and the "usec" branch below share the same eight keys in a
		// different order: here both angle entries come before "l", while "usec" puts "l" second.
		if (currentName() == "vysec") {
			calculations = new Calculation[8];
			fieldCount = 8;
			calculations[i++] = new Calculation("радиус", "радиус", "радиус", "dlzka");
			// Degree and radian angles are separate entries: key "alfaS" with second string
			// "alfa°", and key "alfa" for the radian value. This pairing repeats in most later
			// branches, though not always in the same relative order.
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("l", "l", "длина дуги", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр сектора", "dlzka");
			calculations[i++] = new Calculation("t", "t", "длина хорды", "dlzka");
			calculations[i++] = new Calculation("v", "v", "стрелка дуги", "dlzka");
		}

		// Same key set as "vysec" but with "l" in slot 1 and the angles in slots 2 and 3, so a
		// slot index does not identify the same quantity in both shapes.
		if (currentName() == "usec") {
			calculations = new Calculation[8];
			fieldCount = 8;
			calculations[i++] = new Calculation("радиус", "радиус", "радиус", "dlzka");
			calculations[i++] = new Calculation("l", "l", "длина дуги l", "dlzka");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("S", "S", "площадь S", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр сегмента", "dlzka");
			calculations[i++] = new Calculation("t", "t", "длина хорды", "dlzka");
			calculations[i++] = new Calculation("v", "v", "стрелка дуги", "dlzka");
		}

		// Three entries, the smallest table of any branch.
		if (currentName() == "mezikruzi") {
			calculations = new Calculation[3];
			fieldCount = 3;
			calculations[i++] = new Calculation("r1", "r1", "r меньший радиус", "dlzka");
			calculations[i++] = new Calculation("r2", "r2", "r большой радиус", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь кольца", "plocha");
		}

		// Eleven entries. The radian pair "alfa"/"beta" is listed before the degree pair
		// "alfaS"/"betaS".
		if (currentName() == "kosoctverec") {
			calculations = new Calculation[11];
			fieldCount = 11;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("e", "e", "большая диаганаль", "dlzka");
			calculations[i++] = new Calculation("f", "f", "малая диаганаль", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "меньший угол  rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "больший угол  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "меньший угол  °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "больший угол  °", "угол");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");

		}

		// Twelve entries. Compared with "kosoctverec" there are separate sides "a" and "b" and two
		// heights "va" and "vb", and there is no "p" entry.
		if (currentName() == "rovnobeznik") {
			calculations = new Calculation[12];
			fieldCount = 12;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("va", "va", "высота к стороне а", "dlzka");
			calculations[i++] = new Calculation("vb", "vb", "высота к стороне b", "dlzka");
			calculations[i++] = new Calculation("e", "e", "большая диаганаль", "dlzka");
			calculations[i++] = new Calculation("f", "f", "малая диаганаль", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "меньший угол  rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "больший угол  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "меньший угол  °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "больший угол  °", "угол");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");

		}

		// Thirteen entries, including keys "ra", "z", "vz" and "vr" that no other branch uses.
		if (currentName() == "rrtrojuhelnik") {
			calculations = new Calculation[13];
			fieldCount = 13;
			calculations[i++] = new Calculation("ra", "ra", "сторона r", "dlzka");
			calculations[i++] = new Calculation("z", "z", "основание z", "dlzka");
			calculations[i++] = new Calculation("vz", "vz", "высота к основанию", "dlzka");
			calculations[i++] = new Calculation("vr", "vr", "высота к сторонам", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("gama", "gama", "угол gama   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("gamaS", "gama°", "угол gama   °", "угол");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("s", "s", "полупериметр", "dlzka");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Seven entries, with "s" and "O" both present as separate length entries.
		if (currentName() == "rstrojuhelnik") {
			calculations = new Calculation[7];
			fieldCount = 7;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("va", "va", "высота к стороне а", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("s", "s", "полупериметр", "dlzka");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Sixteen entries. Several second strings differ from their keys, for example "va" shown
		// as "v(a)" and "ca" as "c(a)", so key and second string cannot be treated as the same
		// value.
		if (currentName() == "putrojuhelnik") {
			calculations = new Calculation[16];
			fieldCount = 16;
			calculations[i++] = new Calculation("a", "a", "катет а", "dlzka");
			calculations[i++] = new Calculation("b", "b", "катет b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "гипотенуза  c", "dlzka");
			calculations[i++] = new Calculation("va", "v(a)", "высота к стороне а", "dlzka");
			calculations[i++] = new Calculation("vb", "v(b)", "высота к стороне b", "dlzka");
			calculations[i++] = new Calculation("vc", "v(c)", "высота к стороне c", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "угол beta   °", "угол");
			// This entry and the next have identical description text; only their keys "ca"/"cb"
			// and second strings tell them apart.
			calculations[i++] = new Calculation("ca", "c(a)", "часть гипотенузы", "dlzka");
			calculations[i++] = new Calculation("cb", "c(b)", "часть гипотенузы", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");

		}

		// Six entries, a subset of the keys used by "putrojuhelnik".
		if (currentName() == "rrputrojuhelnik") {
			calculations = new Calculation[6];
			fieldCount = 6;
			calculations[i++] = new Calculation("a", "a", "катет а", "dlzka");
			calculations[i++] = new Calculation("c", "c", "гипотенуза  c", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Eighteen entries, the largest array any branch allocates.
		if (currentName() == "lichobeznik") {
			calculations = new Calculation[18];
			fieldCount = 18;
			calculations[i++] = new Calculation("a", "a", "сторона a - длинное основание", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "сторона c - короткое основание", "dlzka");
			calculations[i++] = new Calculation("d", "d", "сторона d", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("s", "s", "средняя линия", "dlzka");
			calculations[i++] = new Calculation("e", "e", "диаганаль (=AC)", "dlzka");
			calculations[i++] = new Calculation("f", "f", "диаганаль (=BD)", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("gama", "gama", "угол gama   rad.", "угол");
			calculations[i++] = new Calculation("delta", "delta", "угол delta   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "угол beta   °", "угол");
			calculations[i++] = new Calculation("gamaS", "gama°", "угол gama   °", "угол");
			calculations[i++] = new Calculation("deltaS", "delta°", "угол delta   °", "угол");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Twelve entries. Slot 1 uses the Cyrillic key with a side description instead of the "b"
		// key used by "lichobeznik".
		if (currentName() == "rlichobeznik") {
			calculations = new Calculation[12];
			fieldCount = 12;
			calculations[i++] = new Calculation("a", "a", "сторона a - длинное основание", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "сторона r", "dlzka");
			calculations[i++] = new Calculation("c", "c", "сторона c - короткое основание", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("s", "s", "средняя линия", "dlzka");
			calculations[i++] = new Calculation("e", "e", "диаганаль", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "угол beta   °", "угол");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Seventeen entries. The degree keys here are spelled "alfas", "betas" and "gamas" with a
		// lowercase s, unlike "alfaS" in other branches, so matching on keys must use these exact
		// spellings.
		if (currentName() == "vstrojuhelnik") {
			calculations = new Calculation[17];
			fieldCount = 17;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "сторона c", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("gama", "gama", "угол gama   rad.", "угол");
			calculations[i++] = new Calculation("alfas", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betas", "beta°", "угол beta   °", "угол");
			calculations[i++] = new Calculation("gamas", "gama°", "угол gama   °", "угол");
			calculations[i++] = new Calculation("va", "va", "высота к стороне а", "dlzka");
			calculations[i++] = new Calculation("vb", "vb", "высота к стороне b", "dlzka");
			calculations[i++] = new Calculation("vc", "vc", "высота к стороне c", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("s", "s", "полупериметр", "dlzka");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
		}

		// Fourteen entries. The degree entries come before the radian ones, and their second
		// strings carry a space before the degree sign, as in "alfa °".
		if (currentName() == "deltoid") {
			calculations = new Calculation[14];
			fieldCount = 14;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("e", "e", "малая диаганаль", "dlzka");
			calculations[i++] = new Calculation("f", "f", "большая диаганаль", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("x", "x", "верхняя часть f", "dlzka");
			calculations[i++] = new Calculation("y", "y", "нижняя часть f", "dlzka");
			calculations[i++] = new Calculation("alfas", "alfa °", "лев и прав углы  °", "угол");
			calculations[i++] = new Calculation("betas", "beta °", "нижний угол °", "угол");
			calculations[i++] = new Calculation("gamas", "gama °", "верхний угол °", "угол");
			calculations[i++] = new Calculation("alfa", "alfa", "лев и прав углы  rad", "угол");
			calculations[i++] = new Calculation("beta", "beta", "нижний угол  rad", "угол");
			calculations[i++] = new Calculation("gama", "gama", "верхний угол  rad", "угол");
		}

		// Ten entries. The first two use "число" as the fourth value, and key "x" has the
		// differing second string "N".
		if (currentName() == "nuhelnik") {
			calculations = new Calculation[10];
			fieldCount = 10;
			calculations[i++] = new Calculation("n", "n", "число углов", "число");
			calculations[i++] = new Calculation("x", "N", "число диаганалей", "число");
			calculations[i++] = new Calculation("a", "a", "длина стороны", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r описаная окружность", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r вписаная окружность", "dlzka");
			calculations[i++] = new Calculation("u", "u", "диаганаль", "dlzka");
			calculations[i++] = new Calculation("S", "S", "площадь", "plocha");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "внутренний угол  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "внутренний угол  °", "угол");
		}

		// Fifteen entries. "O" sits among the sides, the angles follow it, and the two diagonal
		// keys "u1" and "u2" come last.
		if (currentName() == "vsstvoruhelnik") {
			calculations = new Calculation[15];
			fieldCount = 15;
			calculations[i++] = new Calculation("a", "a", "сторона a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "сторона b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "сторона c", "dlzka");
			calculations[i++] = new Calculation("d", "d", "сторона d", "dlzka");
			calculations[i++] = new Calculation("O", "O", "периметр", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "угол alfa   rad.", "угол");
			calculations[i++] = new Calculation("beta", "beta", "угол beta   rad.", "угол");
			calculations[i++] = new Calculation("gama", "gama", "угол gama   rad.", "угол");
			calculations[i++] = new Calculation("delta", "delta", "угол delta   rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "угол alfa   °", "угол");
			calculations[i++] = new Calculation("betaS", "beta°", "угол beta   °", "угол");
			calculations[i++] = new Calculation("gamaS", "gama°", "угол gama   °", "угол");
			calculations[i++] = new Calculation("deltaS", "delta°", "угол delta   °", "угол");
			calculations[i++] = new Calculation("u1", "u1", "диаганаль (=AC)", "dlzka");
			calculations[i++] = new Calculation("u2", "u2", "диаганаль (=BD)", "dlzka");
		}

		// Key "u2" has second string "U" here, while in "kvadr" the same "U" belongs to key "u4",
		// so a second string does not identify an entry across shapes.
		if (currentName() == "krychle") {
			calculations = new Calculation[5];
			fieldCount = 5;
			calculations[i++] = new Calculation("a", "a", "ребро a", "dlzka");
			calculations[i++] = new Calculation("u", "u", "диаганаль на грани u", "dlzka");
			calculations[i++] = new Calculation("u2", "U", "диаганаль в теле U", "dlzka");
			calculations[i++] = new Calculation("V", "V", "обьем тела", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность тела", "plocha");
		}

		// Nine entries. Key "u2" is a plain face-diagonal entry here, unlike in "krychle".
		if (currentName() == "kvadr") {
			calculations = new Calculation[9];
			fieldCount = 9;
			calculations[i++] = new Calculation("a", "a", "ребро a", "dlzka");
			calculations[i++] = new Calculation("b", "b", "ребро b", "dlzka");
			calculations[i++] = new Calculation("c", "c", "ребро c", "dlzka");
			calculations[i++] = new Calculation("u1", "u1", "диаганаль на грани u1", "dlzka");
			calculations[i++] = new Calculation("u2", "u2", "диаганаль на грани u2", "dlzka");
			calculations[i++] = new Calculation("u3", "u3", "диаганаль на грани u3", "dlzka");
			calculations[i++] = new Calculation("u4", "U", "диаганаль в теле U", "dlzka");
			calculations[i++] = new Calculation("V", "V", "обьем тела", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность тела", "plocha");
		}

		// Eight entries. The keys "Spl", "Spo" and "Opo" introduced here recur in the prism and
		// pyramid branches below.
		if (currentName() == "rvalec") {
			calculations = new Calculation[8];
			fieldCount = 8;
			calculations[i++] = new Calculation("радиус", "радиус", "r основания", "dlzka");
			calculations[i++] = new Calculation("d", "d", "диаметр основания", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания верхнего", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания верхнего", "dlzka");
		}

		// Nine entries: the "rvalec" keys plus "s" inserted after "v".
		if (currentName() == "rkuzel") {
			calculations = new Calculation[9];
			fieldCount = 9;
			calculations[i++] = new Calculation("радиус", "радиус", "r основания", "dlzka");
			calculations[i++] = new Calculation("d", "d", "диаметр основания", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("s", "s", "высота к плоскости", "dlzka");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания верхнего", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания верхнего", "dlzka");
		}

		// Thirteen entries. Starts with the "число" entry "n", then combines base-polygon keys
		// with the solid's keys.
		if (currentName() == "phranol") {
			calculations = new Calculation[13];
			fieldCount = 13;
			calculations[i++] = new Calculation("n", "n", "число стен (граней)", "число");
			calculations[i++] = new Calculation("a", "a", "длина стороны основания", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r опис. окружн. основания", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r впис. окружн. основания", "dlzka");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания нижннго", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания нижнего", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "внутренний угол  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "внутренний угол  °", "угол");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("Ss", "Ss", "площадь вертик. граней", "plocha");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
		}

		// Six entries, a subset of the "phranol" keys: v, Spo, Opo, Spl, S and V, without n, a or
		// the angles.
		if (currentName() == "hranol") {
			calculations = new Calculation[6];
			fieldCount = 6;
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания нижннго", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания нижнего", "dlzka");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
		}

		// Fifteen entries: the "phranol" key set with "v1" and "h" inserted before "S" and "V".
		if (currentName() == "pjehlan") {
			calculations = new Calculation[15];
			fieldCount = 15;
			calculations[i++] = new Calculation("n", "n", "число стен (граней)", "число");
			calculations[i++] = new Calculation("a", "a", "длина стороны основания", "dlzka");
			calculations[i++] = new Calculation("v", "v", "высота", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r опис. окружн. основания", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r впис. окружн. основания", "dlzka");
			calculations[i++] = new Calculation("Spo", "Spo", "площадь основания нижннго", "plocha");
			calculations[i++] = new Calculation("Opo", "Opo", "периметр основания нижнего", "dlzka");
			calculations[i++] = new Calculation("alfa", "alfa", "внутр. угол основания  rad.", "угол");
			calculations[i++] = new Calculation("alfaS", "alfa°", "внутр. угол основания  °", "угол");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("Ss", "Ss", "площадь вертик. граней", "plocha");
			calculations[i++] = new Calculation("v1", "v1", "высота грани пирамиды", "dlzka");
			calculations[i++] = new Calculation("h", "h", "длина кромки", "dlzka");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
		}

		// Four entries, the same count as "kruh" but with "V" in place of "O".
		if (currentName() == "koule") {
			calculations = new Calculation[4];
			fieldCount = 4;
			calculations[i++] = new Calculation("радиус", "радиус", "радиус", "dlzka");
			calculations[i++] = new Calculation("d", "d", "диаметр", "dlzka");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
		}

		// Nine entries using the keys "p1", "p2", "Sp1" and "Sp2", which pair lower and upper
		// bases.
		if (currentName() == "kvrstva") {
			calculations = new Calculation[9];
			fieldCount = 9;
			calculations[i++] = new Calculation("v", "v", "высота шарового сегмента", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r сферы", "dlzka");
			calculations[i++] = new Calculation("p1", "p1", "r нижнего основания", "dlzka");
			calculations[i++] = new Calculation("p2", "p2", "r верхнего основания", "dlzka");
			calculations[i++] = new Calculation("Sp1", "Sp1", "площадь нижн. основания", "plocha");
			calculations[i++] = new Calculation("Sp2", "Sp2", "площадь верхн. основания", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "плщадь бок. пов. усеч. сферы", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем сферы", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность сегмента", "plocha");
		}

		// Seven entries, a single-base variant of the "kvrstva" keys using "p" and "Sp".
		if (currentName() == "kusec") {
			calculations = new Calculation[7];
			fieldCount = 7;
			calculations[i++] = new Calculation("v", "v", "высота шарового сегмента", "dlzka");
			calculations[i++] = new Calculation("радиус", "радиус", "r сферы", "dlzka");
			calculations[i++] = new Calculation("p", "p", "r основания сегмента", "dlzka");
			calculations[i++] = new Calculation("Sp", "Sp", "площадь основания сегмента", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боков. пов. сегмента", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем сферы", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность сегмента", "plocha");
		}

		// Nine entries. The base radii use keys "r1" and "r2", which also appear in "mezikruzi"
		// with different descriptions.
		if (currentName() == "kkuzel") {
			calculations = new Calculation[9];
			fieldCount = 9;
			calculations[i++] = new Calculation("v", "v", "высота усеч. конуса", "dlzka");
			calculations[i++] = new Calculation("s", "s", "длина стороны конуса", "dlzka");
			calculations[i++] = new Calculation("r1", "r1", "r нижнего оснивания", "dlzka");
			calculations[i++] = new Calculation("r2", "r2", "r верхнего основания", "dlzka");
			calculations[i++] = new Calculation("Sp1", "Sp1", "площадь нижн. основания", "plocha");
			calculations[i++] = new Calculation("Sp2", "Sp2", "площадь верхн. основания", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем усеч. конуса", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность усеч. конуса", "plocha");
		}

		// Eight entries, with side keys "a1" and "a2" unique to this branch.
		if (currentName() == "kjehlan") {
			calculations = new Calculation[8];
			fieldCount = 8;
			calculations[i++] = new Calculation("v", "v", "высота усеченной пирамиды", "dlzka");
			calculations[i++] = new Calculation("a1", "a1", "сторона нижнего основания", "dlzka");
			calculations[i++] = new Calculation("a2", "a2", "сторона верхнего основания", "dlzka");
			calculations[i++] = new Calculation("Sp1", "Sp1", "площадь нижн. основания", "plocha");
			calculations[i++] = new Calculation("Sp2", "Sp2", "площадь верхн. основания", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн. пирамиды", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем усеч. призмы", "обьем");
			calculations[i++] = new Calculation("S", "S", "поверхность усеч. пирамиды", "plocha");
		}

		// Five entries, the smallest solid table, with "Sp" for its single base.
		if (currentName() == "jehlan") {
			calculations = new Calculation[5];
			fieldCount = 5;
			calculations[i++] = new Calculation("v", "v", "высота пирамиды", "dlzka");
			calculations[i++] = new Calculation("Sp", "Sp", "площадь основания нижннго", "plocha");
			calculations[i++] = new Calculation("Spl", "Spl", "площадь боковой поверхн.", "plocha");
			calculations[i++] = new Calculation("S", "S", "поверхность", "plocha");
			calculations[i++] = new Calculation("V", "V", "обьем", "обьем");
		}

		// These start values are applied after the table is built, for every call whether or not a
		// key matched. fieldRowHeight and fieldTop are fixed at 15 and 20 and do not depend on
		// fieldCount.
		fieldIndex = 0;
		fieldRowHeight = 15;
		fieldTop = 20;

		// picture of the selected shape, if there is one
		shapeImage = null;
		// The path is "/" plus the figure's name plus "1.png", so a Figure named "x" loads
		// "/x1.png" from the application's resources. An IOException is swallowed and leaves
		// shapeImage at the null set just before, so a failed load never keeps the previous
		// shape's picture.
		try {
			// formulas[order[shapeIndex]] is evaluated inside the try. An out-of-range shapeIndex
			// or order value, or a null Figure, raises an unchecked exception that the IOException
			// catch does not handle.
			shapeImage = Image
					.createImage("/" + this.formulas[order[shapeIndex]].name + "1.png");
		} catch (IOException e) {
		}
		// Example: a picture 40 pixels high gives pictureSpace = 40 + 5 = 45. Without a picture,
		// pictureSpace starts at 0.
		if (null == shapeImage)
			pictureSpace = 0;
		else
			pictureSpace = shapeImage.getHeight() + 5;
		// Reset regardless of the picture, so only the horizontal start value depends on whether
		// an image was loaded.
		fieldScroll = 0;
	}

    /*
     * Sets up and persists the state of this canvas. The loader methods fill picture and tile arrays
     * from numbered PNG resources. The init methods reset counters and build the per-shape next calculations, a
     * 5x5x5 palette and eight color settings. The load and save pairs move those settings, the display
     * order and whole calculations in and out of three RecordStores. All persistence methods share the
     * recordStore, stream and recordBytes fields, so only one of them may run at a time. initOrder and
     * initColorSettings must run before loadOrder and loadColors, because those only overwrite entries of
     * arrays the init methods allocate.
     */
    /**
     * Fields double as counters and flags inside the init methods: scratchFlag stops both image
     * loaders and theoryCount counts tiles. Any method that resets one of them changes what the others
     * see.
     */

    // Loads numbered images until the next one is missing.
    private void loadShapeImages() {
        // The flag must start false or the loop would not run at all, since loadTheoryImages leaves
        // it true.
        this.scratchFlag = false;
        this.pictureCount = 0;
        // Room for 50 pictures; a new array replaces any previously loaded set.
        this.pictures = new Picture[50];
        while (!this.scratchFlag) {
            try {
                // Resources are looked up as /<name>_v0.png, /<name>_v1.png and so on. The first
                // IOException ends the loop, so a gap in the numbering hides every later image.
                // Example: with _v0 to _v2 present, pictureCount ends at 3.
                this.currentImage = Image.createImage("/" + currentName() + "_v" + this.pictureCount + ".png");
                this.pictures[this.pictureCount] = new Picture(this.currentImage);
                this.pictureCount++;
            } catch (IOException ex) {
                this.scratchFlag = true;
            }
        }
        // pictureTop and pictureScroll are reset after loading, however many images were found.
        this.pictureTop = 20;
        this.pictureScroll = 0;
    }

    /**
     * Same loop as loadShapeImages, but for /<name>_tN.png tiles, which are stored as plain Images
     * rather than wrapped in Picture, with theoryCount as the counter.
     */
    private void loadTheoryImages() {
        this.scratchFlag = false;
        this.theoryCount = 0;
        this.theoryImages = new Image[50];
        while (!this.scratchFlag) {
            try {
                this.currentImage = Image.createImage("/" + currentName() + "_t" + this.theoryCount + ".png");
                this.theoryImages[this.theoryCount] = this.currentImage;
                this.theoryCount++;
            } catch (IOException ex) {
                this.scratchFlag = true;
            }
        }
        this.theoryIndex = 0;
    }

    /**
     * Builds the next calculations for the current shape name. Each matching branch replaces nextCalculations with a
     * 1- or 2-element array, stores that length in nextCount, and gives every Button a
     * one-element Parameter array.
     */
    private void initNextCalculations() {
        // Default when no name matches: a one-slot array whose slot stays null while nextCount
        // is 0, so nextCount, not nextCalculations.length, gives the number of real next calculations.
        this.nextCalculations = new Button[1];
        this.nextCount = 0;
        // The branches are independent ifs rather than else-ifs, so a later matching branch
        // overwrites nextCalculations and nextCount set by an earlier one.
        if (currentName() == "obdelnik") {
            this.nextCalculations = new Button[1];
            this.nextCount = 1;
            Parameter[] variables = new Parameter[1];
            variables[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Описаная окружность", "kruh", variables);
        }
        if (currentName() == "ctverec") {
            this.nextCalculations = new Button[2];
            this.nextCount = 2;
            Parameter[] variables2 = new Parameter[1];
            variables2[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Описаная окружность", "kruh", variables2);
            Parameter[] variables3 = new Parameter[1];
            variables3[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.nextCalculations[1] = new Button("", "Вписаная окружность", "kruh", variables3);
        }
        if (currentName() == "mezikruzi") {
            this.nextCalculations = new Button[2];
            this.nextCount = 2;
            Parameter[] variables4 = new Parameter[1];
            variables4[0] = new Parameter("r1", "радиус", "r1", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Малый Диаметр", "kruh", variables4);
            Parameter[] variables5 = new Parameter[1];
            variables5[0] = new Parameter("r2", "радиус", "r2", "радиус", 0.0d, 1.0d);
            this.nextCalculations[1] = new Button("", "Большой круг", "kruh", variables5);
        }
        if (currentName() == "kosoctverec") {
            this.nextCalculations = new Button[1];
            this.nextCount = 1;
            Parameter[] variables6 = new Parameter[1];
            variables6[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Вписаная окружность", "kruh", variables6);
        }
        if (currentName() == "rstrojuhelnik") {
            this.nextCalculations = new Button[2];
            this.nextCount = 2;
            Parameter[] variables7 = new Parameter[1];
            variables7[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Описаная окружность", "kruh", variables7);
            Parameter[] variables8 = new Parameter[1];
            variables8[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.nextCalculations[1] = new Button("", "Вписаная окружность", "kruh", variables8);
        }
        if (currentName() == "putrojuhelnik") {
            this.nextCalculations = new Button[2];
            this.nextCount = 2;
            Parameter[] variables9 = new Parameter[1];
            variables9[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Описаная окружность", "kruh", variables9);
            Parameter[] variables10 = new Parameter[1];
            variables10[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.nextCalculations[1] = new Button("", "Вписаная окружность", "kruh", variables10);
        }
        if (currentName() == "rrtrojuhelnik") {
            this.nextCalculations = new Button[2];
            this.nextCount = 2;
            Parameter[] variables11 = new Parameter[1];
            variables11[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Описаная окружность", "kruh", variables11);
            Parameter[] variables12 = new Parameter[1];
            variables12[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.nextCalculations[1] = new Button("", "Вписаная окружность", "kruh", variables12);
        }
        if (currentName() == "rrputrojuhelnik") {
            this.nextCalculations = new Button[2];
            this.nextCount = 2;
            Parameter[] variables13 = new Parameter[1];
            variables13[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Описаная окружность", "kruh", variables13);
            Parameter[] variables14 = new Parameter[1];
            variables14[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.nextCalculations[1] = new Button("", "Вписаная окружность", "kruh", variables14);
        }
        if (currentName() == "vstrojuhelnik") {
            this.nextCalculations = new Button[2];
            this.nextCount = 2;
            Parameter[] variables15 = new Parameter[1];
            variables15[0] = new Parameter("радиус", "радиус", "радиус", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Описаная окружность", "kruh", variables15);
            Parameter[] variables16 = new Parameter[1];
            variables16[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.nextCalculations[1] = new Button("", "Вписаная окружность", "kruh", variables16);
        }
        if (currentName() == "kosoctverec") {
            this.nextCalculations = new Button[1];
            this.nextCount = 1;
            Parameter[] variables17 = new Parameter[1];
            variables17[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.nextCalculations[0] = new Button("", "Вписаная окружность", "kruh", variables17);
        }
        // Paging and animation state is reset after the next calculations are rebuilt, whichever branch ran.
        this.nextIndex = 0;
        this.nextRowHeight = 30;
        this.nextTop = 20;
        this.nextScroll = 0;
    }

    // Builds a 5x5x5 RGB palette with steps of 63.
    private void initPalette() {
        // 125 is 5*5*5. The loops step through 0, 63, 126, 189 and 252 and stop at 315, so each
        // channel takes five values and count ends exactly at 125.
        this.paletteSize = 125;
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
        this.selectedCell = 0;
        // Cells are a tenth of screenWidth in both directions (240 gives 24 by 24), so screenWidth
        // must be set before this runs.
        this.cellWidth = this.screenWidth / 10;
        this.cellHeight = this.screenWidth / 10;
        this.gridTop = 0;
    }

    // Returns the units digit of count, or the tens count when wantUnits is false.
    private static int getDigit(int count, boolean wantUnits) {
        int unit = 0;
        int ten = 0;
        int counter = 1;
        // Counts from 1 up to count, rolling unit over at 10 and bumping ten, so for non-negative
        // count ten is count/10 and unit is count%10. Example: 37 gives unit 7 and ten 3, and 123
        // gives unit 3 and ten 12, because ten never rolls over. A count of 0 or less
        // returns 0 either way.
        while (true) {
            if (counter++ <= count) {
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
    private void initColorSettings() {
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
        this.colorCount = 8;
        this.colorRowHeight = 15;
        this.selectedColor = 0;
        this.colorScroll = 0;
        this.colorTop = 20;
    }

    /**
     * Restores each setting's colorIndex from record 1 of the colors store, one int per setting in
     * array order; the defaults from initColorSettings stay for anything not read.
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
                for (int i = 0; i < this.colorCount; i++) {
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
            for (int i = 0; i < this.colorCount; i++) {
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
     * Resets order to the identity over formulaCount entries; formulaCount 4 gives {0, 1, 2, 3}.
     * formulaCount must be set first, and this must run before loadOrder, which only overwrites these
     * slots.
     */
    private void initOrder() {
        this.order = new int[this.formulaCount];
        this.orderRowHeight = 15;
        this.orderIndex = 0;
        this.orderScroll = 0;
        this.orderTop = 20;
        this.orderCount = this.formulaCount;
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
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                // MONTH is zero-based, hence the +1 (January is stored as 1). The hour is stored
                // with 2 added.
                this.dataOutput.writeInt(now.get(Calendar.DAY_OF_MONTH));
                this.dataOutput.writeInt(now.get(Calendar.MONTH) + 1);
                this.dataOutput.writeInt(now.get(Calendar.YEAR));
                this.dataOutput.writeInt(now.get(Calendar.HOUR_OF_DAY) + 2);
                this.dataOutput.writeInt(now.get(Calendar.MINUTE));
                // The count is written before the fields so the reader knows how many entries
                // follow; only the first fieldCount calculations are saved.
                this.dataOutput.writeInt(this.fieldCount);
                for (int i = 0; i < this.fieldCount; i++) {
                    // Each field is written as name, value, computed, overwritten, parent, offset and factor;
                    // loadCalculation reads them back in exactly this order.
                    this.dataOutput.writeUTF(this.calculations[i].name);
                    this.dataOutput.writeUTF(this.calculations[i].value);
                    this.dataOutput.writeBoolean(this.calculations[i].computed);
                    this.dataOutput.writeBoolean(this.calculations[i].overwritten);
                    this.dataOutput.writeInt(this.calculations[i].parent);
                    this.dataOutput.writeDouble(this.calculations[i].offset);
                    this.dataOutput.writeDouble(this.calculations[i].factor);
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
                    int count = this.dataInput.readInt();
                    for (int i2 = 0; i2 < count; i2++) {
                        // Fields are matched by name through findNode, not by position, so the
                        // stored order need not match the order of calculations.
                        int index = findNode(new String(this.dataInput.readUTF()), false);
                        // intern() gives an empty field the "" literal itself, which getValue and
                        // markEmpty compare with ==.
                        this.calculations[index].value = this.dataInput.readUTF().intern();
                        this.calculations[index].computed = this.dataInput.readBoolean();
                        this.calculations[index].overwritten = this.dataInput.readBoolean();
                        this.calculations[index].parent = this.dataInput.readInt();
                        this.calculations[index].offset = this.dataInput.readDouble();
                        this.calculations[index].factor = this.dataInput.readDouble();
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
        boolean equal;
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
                equal = true;
                break;
            } else if (s1Buf.charAt(i) != s2Buf.charAt(i)) {
                equal = false;
                break;
            } else {
                i++;
            }
        }
        return equal;
    }

    /*
     * Sets up the state behind a calculator screen: unit tables for length, area, volume and angle, a
     * one-language text table, the lines of the about screen, and a list of past calculations read
     * from a record store. All record-store work goes through the shared recordStore, stream and
     * recordBytes fields, so each load or save method overwrites what the previous one left there. The
     * unit list depends on operationIndex, so initQuantities must run before initUnits(). Loading the
     * history looks stored names up through formulas, order and formulaCount, which must already be filled.
     * Also supplies series-based helpers for e^x and the natural logarithm.
     */
    /**
     * The fields are public and are set by the init and reset methods below. Arrays are paired with
     * separate count fields (history/historyCount, choices/unitCount, operations/quantityCount,
     * translations/translationCount, aboutLines/aboutCount), and loops use the count rather than the array
     * length.
     */

    private void loadHistory() {
        try {
            this.recordStore = RecordStore.openRecordStore("matikarvypocty", true);
            this.historyCount = this.recordStore.getNumRecords();
            this.history = new Result[this.recordStore.getNumRecords()];
            this.recordStore.closeRecordStore();
            this.recordStore = RecordStore.openRecordStore("matikarvypocty", true);

            // Assumes record IDs run from 1 to getNumRecords() with no gaps, so entry i comes from
            // record i + 1. A record whose stream ends early throws IOException, which is skipped,
            // and that history slot stays null.
            for (int i = 0; i < this.recordStore.getNumRecords(); ++i) {
                this.recordBytes = this.recordStore.getRecord(i + 1);
                this.byteInput = new ByteArrayInputStream(this.recordBytes);
                this.dataInput = new DataInputStream(this.byteInput);

                try {
                    // Each record holds a UTF name followed by five ints. The name is resolved to
                    // a formula label through findCategoryIndex and order. The ints are joined as
                    // "a.b.c  d:e", so the values 3, 7, 12, 14, 5 give "3.7.12  14:5".
                    this.history[i] = new Result(this.formulas[this.order[this.findCategoryIndex(this.dataInput.readUTF())]].label,
                      new StringBuffer().append(this.dataInput.readInt()).append(".").append(this.dataInput.readInt()).append(".").append(this.dataInput.readInt()).append("  ").append(this.dataInput.readInt()).append(":")
                       .append(this.dataInput.readInt()).toString());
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
        this.historyIndex = 0;
        this.historyRowHeight = 30;
        this.historyScroll = 0;
        this.historyTop = 20;
    }

    private int findCategoryIndex(String name) {
        int result = -1;

        // Linear search that stops at the first match, so if two names are equal the earlier
        // position in order wins.
        for (int i = 0; i < this.formulaCount; ++i) {
            if (stringsEqual(this.formulas[this.order[i]].name, name)) {
                result = i;
                break;
            }
        }

        // The name was not found among the first formulaCount entries. A diagnostic goes to standard
        // output and -1 is returned to the caller.
        if (result == -1) {
            System.out.print(new StringBuffer().append("!! Неверная форма:").append(name).append("\n").toString());
        }

        return result;
    }

    private void resetLinkState() {
        this.linkRowHeight = 15;
        this.linkIndex = 0;
        this.linkScroll = 0;
        this.linkTop = 20;
        // Sets linkCount one past fieldCount, so fieldCount must already hold its value when this
        // runs.
        this.linkCount = this.fieldCount + 1;
        this.linkChoice = 0;
        this.offsetText = "";
        this.factorText = "";
    }

    private void initQuantities() {
        this.operations = new Operation[4];
        this.quantityCount = 4;
        // The first argument is the key that initUnits() compares against; the second is the label
        // shown for the quantity.
        this.operations[0] = new Operation("dlzka", "Длина", "");
        this.operations[1] = new Operation("plocha", "Площадь", "");
        this.operations[2] = new Operation("обьем", "Объем", "");
        this.operations[3] = new Operation("угол", "угол", "");
        this.operationIndex = 0;
    }

    // Builds the unit list for the selected quantity and selects its base unit.
    private void initUnits() {
        // Placeholder for a quantity name that matches none of the four branches. In that case
        // unitCount stays 0 and both unit indexes end up 0.
        this.choices = new Choice[1];
        this.unitCount = 0;
        // == compares references. It matches because initQuantities stores these same string
        // literals, and Java interns literals.
        if (this.operations[this.operationIndex].name == "dlzka") {
            this.choices = new Choice[5];
            this.unitCount = 5;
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
            this.unitCount = 2;
            this.choices[0] = new Choice("st", "°", "stupen", true, 0.0D, 1.0D);
            // Follows the same pattern with the degree as base: one degree equals this many
            // radians.
            this.choices[1] = new Choice("rad", "rad", "radian", false, 0.0D, 0.017453292519943295D);
        }

        if (this.operations[this.operationIndex].name == "plocha") {
            this.choices = new Choice[7];
            this.unitCount = 7;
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

        if (this.operations[this.operationIndex].name == "обьем") {
            this.choices = new Choice[9];
            this.unitCount = 9;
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

        this.sourceUnitIndex = 0;
        this.targetUnitIndex = 0;

        // Picks the first entry flagged as base for both the base unit and the default unit. Each
        // table above flags exactly one, so the loop returns early.
        for (int i = 0; i < this.unitCount; ++i) {
            if (this.choices[i].base) {
                this.sourceUnitIndex = i;
                this.targetUnitIndex = i;
                return;
            }
        }

    }

    private void resetUnitState() {
        this.inputText = "";
        this.outputText = "";
        this.unitRow = 0;
        this.unitRowCount = 5;
        this.unitScroll = 0;
        this.unitTop = 20;
        this.unitRowHeight = 15;
    }

    private void initLanguages() {
        // Only one language entry exists, and its index 0 picks the first text column in every
        // Dialog.
        this.languageCount = 1;
        this.languageItems = new LanguageItem[1];
        this.languageItems[0] = new LanguageItem(0, "Почти русский. Перевод jdoe");
        this.selectedLanguage = 0;
        this.languageRowHeight = 15;
        this.languageScroll = 0;
        this.languageTop = 20;
    }

    private void loadLanguage() {
        try {
            this.recordStore = RecordStore.openRecordStore("matikarjazyky", true);
            // After getRecord(1) fails on an empty store it throws InvalidRecordIDException, a
            // subclass of RecordStoreException. So on first use control lands in the catch and
            // sets firstStart.
            if (RecordStore.listRecordStores().length > 0) {
                this.recordBytes = this.recordStore.getRecord(1);
                this.byteInput = new ByteArrayInputStream(this.recordBytes);
                this.dataInput = new DataInputStream(this.byteInput);

                try {
                    // Reads the language index that saveLanguage wrote as the only int in record
                    // 1.
                    this.selectedLanguage = this.dataInput.readInt();
                } catch (IOException e) {
                }
            } else {
                this.firstStart = true;
            }
        } catch (RecordStoreException e) {
            this.firstStart = true;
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
                term = term * x / n;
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
            // term starts at y. The following multiply turns x into y^2, which is the ratio
            // between odd powers in the loop.
            double term = x;
            x *= term;

            // Adds y^n / n for odd n from 1 to 49. For the scaled x = 1.0, y = 0, so the sum stays
            // 0.
            for (long n = 1L; n < 50L; n += 2L) {
                sum += term / n;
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
            this.byteOutput = new ByteArrayOutputStream();
            this.dataOutput = new DataOutputStream(this.byteOutput);

            try {
                this.dataOutput.writeInt(this.selectedLanguage);
            } catch (IOException e) {
            }

            this.recordBytes = this.byteOutput.toByteArray();
            this.recordStore.addRecord(this.recordBytes, 0, this.recordBytes.length);
        } catch (RecordStoreException e) {
        }

        try {
            this.recordStore.closeRecordStore();
        } catch (RecordStoreException e) {
        }

    }

    private void initTranslations() {
        this.translations = new Dialog[1];
        this.translationCount = 1;
        // Texts are indexed by LanguageItem.index. Only index 0 is reachable with the single
        // language defined in initLanguages.
        this.translations[0] = new Dialog("язык", new String[]{"Язык", "Язык", "Язык", "Sprache"});
    }

    /**
     * Matches keys by reference, so callers must pass the same literal stored in initTranslations.
     * An unknown key gives an empty string.
     */
    private String translate(String key) {
        String text = "";

        for (int i = 0; i < this.translationCount; ++i) {
            if (this.translations[i].name == key) {
                text = this.translations[i].texts[this.languageItems[this.selectedLanguage].index];
                break;
            }
        }

        return text;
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
        this.aboutLineHeight = 12;
        this.aboutScroll = 0;
    }

    /*
     * Solves geometry problems by repeated substitution: solve() picks the block of formulas for the
     * figure returned by currentName() and runs it in passes. Each line pairs a field key with an
     * expression built from other keys read through getValue, and setValue receives that pair. Passes
     * repeat while changed reports a change, within a limit set by fieldCount, and the hard cap of 100 passes
     * turns into error. Before the passes, solve() runs the preparation calls in a fixed order;
     * afterwards it runs roundAll() and repaint(), so the canvas draws only the state left after
     * the last pass.
     */
    /**
     * A Canvas that the shown solver drives: solve() ends with repaint(), so the state its passes
     * leave is redrawn on this same canvas.
     */

	/**
	 * Runs every formula of the current figure, pass after pass, until a pass gives no change, the
	 * budget of fieldCount + 1 passes runs out or the cap of 100 is hit; it then rounds and redraws. The
	 * blocks are separate ifs, not else-ifs, so currentName() is called once per block on every
	 * pass.
	 */
	private void solve()
	{
		// The three preparation calls always run in this order, before the flags are reset and
		// before the first formula pass reads any field.
		clearOverwritten();
		clearComputed(true);
		markEmpty();

		// The flags are reset on every call, so an error left by an earlier solve() never ends this
		// run early.
		emptyRead = false;
		error = false;
		// Example: with fieldCount = 5, passLimit is 6, so the loop runs at most 6 passes; the cap of 100 below
		// can fire only when passLimit reaches 100, that is when fieldCount is at least 99.
		passLimit = fieldCount + 1;
		pass = 0;
		// Повторяем формулы, пока находятся новые значения; после 100 проходов - ошибка
		while (pass < passLimit)
		{
			// Raised before the checks at the end of the pass, so on the first pass `pass` is 1 when
			// it is compared with 100.
			pass++;
			// changed must be false before this pass's formulas run; the test after all blocks reads
			// whatever those formulas leave in it.
			changed = false;
			// The comparison uses == and so tests reference identity: a block runs only when
			// currentName() returns the same String instance as the literal, such as a literal or
			// an interned string. Here the formulas are the relations of a rectangle with sides a
			// and b: S = a·b, O = 2(a + b), diagonal u = √(a² + b²), радиус = u / 2.
			if (currentName() == "obdelnik")
			{
				// Each quantity is given several formulas, one per set of known inputs, so
				// whichever pair the user gives, some line can produce the rest; a value made by a
				// later line feeds earlier lines on the next pass.
				setValue("a", getValue("S") / getValue("b"));
				setValue("a", getValue("O") / 2 - getValue("b"));
				setValue("a", Math.sqrt(getValue("u") * getValue("u") - getValue("b")
						* getValue("b")));
				setValue("b", getValue("S") / getValue("a"));
				setValue("b", getValue("O") / 2 - getValue("a"));
				setValue("b", Math.sqrt(getValue("u") * getValue("u") - getValue("a")
						* getValue("a")));
				setValue("u", Math.sqrt(getValue("a") * getValue("a") + getValue("b")
						* getValue("b")));
				setValue("u", getValue("радиус") * 2);
				setValue("S", getValue("a") * getValue("b"));
				setValue("O", 2 * (getValue("a") + getValue("b")));
				setValue("радиус", getValue("u") / 2);
				// a and b are the two roots of x² − (O/2)x + S = 0, recovered from O and S alone.
				// Example: O = 14, S = 12 gives O²/4 − 4S = 49 − 48 = 1, so the roots are (7 +
				// 1)/2 = 4 and (7 − 1)/2 = 3; the larger one goes to whichever of a and b is
				// already larger.
				if (getValue("a") > getValue("b"))
				{
					setValue("a", (getValue("O") / 2 + Math.sqrt(getValue("O") * getValue("O")
							/ 4 - 4 * getValue("S"))) / 2);
					setValue("b", (getValue("O") / 2 - Math.sqrt(getValue("O") * getValue("O")
							/ 4 - 4 * getValue("S"))) / 2);
				}
				// This is a separate if, not an else, so it tests whatever values the first branch
				// left; with a = 4 and b = 3 after the first branch it stays false.
				if (getValue("a") <= getValue("b"))
				{
					setValue("b", (getValue("O") / 2 + Math.sqrt(getValue("O") * getValue("O")
							/ 4 - 4 * getValue("S"))) / 2);
					setValue("a", (getValue("O") / 2 - Math.sqrt(getValue("O") * getValue("O")
							/ 4 - 4 * getValue("S"))) / 2);
				}
			}
			// Circle relations on радиус: S = π·r², O = 2π·r, d = 2r and their inverses. Example:
			// радиус 2 gives S = 4π ≈ 12.566, O ≈ 12.566 and d = 4.
			if (currentName() == "kruh")
			{
				setValue("S", Math.PI * getValue("радиус") * getValue("радиус"));
				setValue("O", 2 * Math.PI * getValue("радиус"));
				setValue("радиус", Math.sqrt(getValue("S") / (Math.PI)));
				setValue("радиус", getValue("O") / (2 * Math.PI));
				setValue("d", 2 * getValue("радиус"));
				setValue("радиус", getValue("d") / 2);
			}
			// Sector of a circle with radius радиус and central angle alfaS in degrees (alfa in
			// radians), arc l, area S, perimeter O = 2r + l and chord t. Example: r = 3, alfaS =
			// 60 gives l = 2π·3/360·60 = π ≈ 3.1416, S = r·l/2 ≈ 4.712 and O ≈ 9.142.
			if (currentName() == "vysec")
			{
				setValue("l", 2 * Math.PI * getValue("радиус") / 360 * getValue("alfaS"));
				setValue("l", 2 * getValue("S") / getValue("радиус"));
				setValue("alfaS", getValue("l") * 360 / (2 * Math.PI * getValue("радиус")));
				setValue("alfaS", getValue("S") * 360 / (Math.PI * getValue("радиус")
						* getValue("радиус")));
				setValue("S", Math.PI * getValue("радиус") * getValue("радиус")
						* getValue("alfaS") / 360);
				setValue("S", getValue("радиус") * getValue("l") / 2);
				setValue("радиус", 2 * getValue("S") / getValue("l"));
				setValue("радиус", getValue("l") * 360 / (2 * getValue("alfaS") * Math.PI));
				setValue("радиус", Math.sqrt(getValue("S") * 360 / (getValue("alfaS") * Math.PI)));
				// The degree and radian keys are converted in both directions, so an angle given
				// in either unit fills the other; the sin, cos and arccos lines below all work on
				// the radian key alfa.
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("O", 2 * getValue("радиус") + getValue("l"));
				// Chord from radius and angle: r·sin(alfa)/sin((π − alfa)/2) equals
				// 2r·sin(alfa/2). Example: r = 3, alfa = 60° gives t = 3·0.866/0.866 = 3.
				setValue("t", getValue("радиус") * Math.sin(getValue("alfa"))
						/ Math.sin((Math.PI - getValue("alfa")) / 2));
				setValue("радиус", getValue("t") * Math.sin((Math.PI - getValue("alfa")) / 2)
						/ Math.sin(getValue("alfa")));
				// Law of cosines in the triangle of two radii and the chord: cos(alfa) = 1 −
				// t²/(2r²); with t = 3 and r = 3 the argument is 0.5, which is 60°.
				setValue("alfa", arccos(1 - getValue("t") * getValue("t") / (2
						* getValue("радиус") * getValue("радиус"))));
				setValue("радиус", (getValue("O") - getValue("l")) / 2);
				setValue("l", getValue("O") - 2 * getValue("радиус"));
				// From O = 2r + l and S = r·l/2 follows 2r² − O·r + 2S = 0, and this line takes
				// the root with +√(O² − 16S). Example: O ≈ 9.1416 and S ≈ 4.712 give √(83.57 −
				// 75.40) ≈ 2.858, so r ≈ (9.1416 + 2.858)/4 ≈ 3.0.
				setValue("радиус", (getValue("O") + Math.sqrt(getValue("O") * getValue("O") - 16
						* getValue("S"))) / 4);
				// v is the distance from the centre to the chord: v² + (t/2)² = r². Example: r =
				// 3, t = 3 gives v = √(9 − 2.25) ≈ 2.598; the next two lines invert this for r and
				// t.
				setValue("v", Math.sqrt(getValue("радиус") * getValue("радиус") - getValue("t")
						* getValue("t") / 4));
				setValue("радиус", Math.sqrt(getValue("v") * getValue("v") + getValue("t")
						* getValue("t") / 4));
				setValue("t", 2 * Math.sqrt(getValue("радиус") * getValue("радиус") - getValue("v")
						* getValue("v")));
				// Radius from v and the angle: v is the side next to the half angle alfa/2, so r =
				// v/cos(alfa/2), written as sin(π/2 − alfa/2).
				setValue("радиус", getValue("v") / Math.sin(Math.PI / 2 - getValue("alfa") / 2));
			}
			// Circular segment cut off by the chord t: area = sector area π·r²·alfaS/360 minus the
			// triangle r²·sin(alfa)/2. Example: r = 3, alfaS = 60 gives 4.712 − 3.897 ≈ 0.815.
			if (currentName() == "usec")
			{
				setValue("S", Math.PI * (getValue("радиус") * getValue("радиус"))
						* getValue("alfaS") / 360 - (getValue("радиус") * getValue("радиус"))
						* Math.sin(getValue("alfa")) / 2);
				// The area formula solved for r; it uses both alfaS and alfa, so both angle keys
				// must already hold values for this line to use a given S.
				setValue("радиус", Math.sqrt(getValue("S")
						/ (Math.PI * getValue("alfaS") / 360 - Math.sin(getValue("alfa")) / 2)));
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("t", getValue("радиус") * Math.sin(getValue("alfa"))
						/ Math.sin((Math.PI - getValue("alfa")) / 2));
				setValue("радиус", getValue("t") * Math.sin((Math.PI - getValue("alfa")) / 2)
						/ Math.sin(getValue("alfa")));
				setValue("alfa", arccos(1 - getValue("t") * getValue("t") / (2
						* getValue("радиус") * getValue("радиус"))));
				setValue("l", 2 * Math.PI * getValue("радиус") / 360 * getValue("alfaS"));
				// The perimeter of the segment is the chord plus the arc, O = t + l; the next two
				// lines give each part from O and the other.
				setValue("O", getValue("t") + getValue("l"));
				setValue("t", getValue("O") - getValue("l"));
				setValue("l", getValue("O") - getValue("t"));
				setValue("v", Math.sqrt(getValue("радиус") * getValue("радиус") - getValue("t")
						* getValue("t") / 4));
				setValue("радиус", Math.sqrt(getValue("v") * getValue("v") + getValue("t")
						* getValue("t") / 4));
				setValue("t", 2 * Math.sqrt(getValue("радиус") * getValue("радиус") - getValue("v")
						* getValue("v")));
				setValue("радиус", getValue("v") / Math.sin(Math.PI / 2 - getValue("alfa") / 2));
			}
			// Annulus between radii r1 and r2: S = |π(r2² − r1²)|. Example: r2 = 3, r1 = 2 gives S
			// = 5π ≈ 15.71; the absolute value hides the order, but the two inverses below take r1
			// as the inner radius and r2 as the outer one.
			if (currentName() == "mezikruzi")
			{
				setValue("S", Math.abs(Math.PI * (getValue("r2") * getValue("r2") - getValue("r1")
						* getValue("r1"))));
				setValue("r1", Math.sqrt(-getValue("S") / Math.PI + getValue("r2") * getValue("r2")));
				setValue("r2", Math.sqrt(getValue("S") / Math.PI + getValue("r1") * getValue("r1")));
			}
			// Square relations on side a: S = a², O = 4a, diagonal u = a√2, радиус = u/2 and p =
			// a/2. Example: a = 4 gives S = 16, O = 16, u ≈ 5.657, радиус ≈ 2.828 and p = 2.
			if (currentName() == "ctverec")
			{
				setValue("a", Math.sqrt(getValue("S")));
				setValue("a", getValue("O") / 4);
				setValue("a", getValue("p") * 2);
				setValue("a", getValue("u") / Math.sqrt(2));
				setValue("S", getValue("a") * getValue("a"));
				setValue("S", getValue("u") * getValue("u") / 2);
				setValue("O", 4 * getValue("a"));
				setValue("u", getValue("a") * Math.sqrt(2));
				setValue("u", Math.sqrt(2 * getValue("S")));
				setValue("u", 2 * getValue("радиус"));
				setValue("радиус", getValue("a") / 2 * Math.sqrt(2));
				setValue("радиус", getValue("u") / 2);
				setValue("p", getValue("a") / 2);
			}
			// Rhombus with side a, height v, diagonals e and f, and angles alfa and beta (degree
			// keys alfaS and betaS, which sum to 180); p is half of v. Example: e = 6, f = 8 gives
			// S = 24 and a = √(9 + 16) = 5.
			if (currentName() == "kosoctverec")
			{
				setValue("O", getValue("a") * 4);
				setValue("S", getValue("a") * getValue("v"));
				setValue("S", getValue("e") * getValue("f") / 2);
				setValue("e", 2 * (getValue("S") / getValue("f")));
				setValue("e", 2 * getValue("a") * getValue("v") / getValue("f"));
				setValue("f", 2 * (getValue("S") / getValue("e")));
				setValue("f", 2 * getValue("a") * getValue("v") / getValue("e"));
				// Law of sines in the triangle of two sides and diagonal e: e/sin(alfa) =
				// a/sin(beta/2), since the diagonal halves the angle beta; the next lines invert
				// this and give f the same way.
				setValue("e", getValue("a") * Math.sin(getValue("alfa"))
						/ Math.sin(getValue("beta") / 2));
				setValue("a", getValue("e") * Math.sin(getValue("beta") / 2)
						/ Math.sin(getValue("alfa")));
				setValue("a", getValue("f") * Math.sin(getValue("alfa") / 2)
						/ Math.sin(getValue("beta")));
				setValue("f", getValue("a") * Math.sin(getValue("beta"))
						/ Math.sin(getValue("alfa") / 2));
				setValue("a", getValue("O") / 4);
				setValue("a", getValue("S") / getValue("v"));
				setValue("a", getValue("e") * getValue("f") / (2 * getValue("v")));
				// The diagonals of this figure cross at right angles and halve each other, so a² =
				// (e/2)² + (f/2)². Example: e = 6, f = 8 gives a = 5.
				setValue("a", Math.sqrt(getValue("e") * getValue("e") / 4 + getValue("f")
						* getValue("f") / 4));
				setValue("v", getValue("S") / getValue("a"));
				setValue("v", 2 * getValue("p"));
				// The height over side a gives sin(alfa) = v/a. Example: v = 4.8, a = 5 gives alfa
				// = arcsin(0.96) ≈ 73.7°.
				setValue("alfa", arcsin(getValue("v") / getValue("a")));
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("beta", Math.toRadians(getValue("betaS")));
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("alfaS", 180 - getValue("betaS"));
				setValue("betaS", Math.toDegrees(getValue("beta")));
				setValue("betaS", 180 - getValue("alfaS"));
				setValue("p", getValue("v") / 2);
			}
			// Parallelogram with sides a and b, heights va and vb, angles alfa and beta in radians
			// (alfaS and betaS in degrees), and diagonals e and f: O = 2(a + b), S = a·va = b·vb.
			if (currentName() == "rovnobeznik")
			{
				setValue("O", 2 * (getValue("a") + getValue("b")));
				setValue("S", getValue("a") * getValue("va"));
				setValue("S", getValue("b") * getValue("vb"));
				setValue("a", getValue("O") / 2 - getValue("b"));
				setValue("a", getValue("S") / getValue("va"));
				setValue("b", getValue("O") / 2 - getValue("a"));
				setValue("b", getValue("S") / getValue("vb"));
				// The height to one side is the other side times sin(alfa): va = b·sin(alfa).
				// Example: b = 4, va = 2 gives alfa = arcsin(0.5) = 30°.
				setValue("alfa", arcsin(getValue("va") / getValue("b")));
				setValue("alfa", arcsin(getValue("vb") / getValue("a")));
				setValue("va", getValue("b") * Math.sin(getValue("alfa")));
				setValue("vb", getValue("a") * Math.sin(getValue("alfa")));
				setValue("b", getValue("va") / Math.sin(getValue("alfa")));
				setValue("a", getValue("vb") / Math.sin(getValue("alfa")));
				setValue("va", getValue("S") / getValue("a"));
				setValue("vb", getValue("S") / getValue("b"));
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("betaS", Math.toDegrees(getValue("beta")));
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("beta", Math.toRadians(getValue("betaS")));
				// Law of cosines across the parallelogram: f uses the angle beta and e uses alfa.
				// Example: a = 4, b = 3, alfa = 60° gives e = √(16 + 9 − 12) ≈ 3.606.
				setValue("f", Math.sqrt(getValue("a") * getValue("a") + getValue("b") * getValue("b")
						- 2 * getValue("a") * getValue("b") * Math.cos(getValue("beta"))));
				setValue("e", Math.sqrt(getValue("a") * getValue("a") + getValue("b") * getValue("b")
						- 2 * getValue("a") * getValue("b") * Math.cos(getValue("alfa"))));
				setValue("alfa", arccos((getValue("a") * getValue("a") + getValue("b")
						* getValue("b") - getValue("e") * getValue("e")) / (2 * getValue("a")
						* getValue("b"))));
				setValue("beta", arccos((getValue("a") * getValue("a") + getValue("b")
						* getValue("b") - getValue("f") * getValue("f")) / (2 * getValue("a")
						* getValue("b"))));
				// Neighbouring angles sum to π (180 in the degree keys), so either angle, in
				// either unit, fills the other three.
				setValue("alfa", Math.PI - getValue("beta"));
				setValue("beta", Math.PI - getValue("alfa"));
				setValue("alfaS", 180 - getValue("betaS"));
				setValue("betaS", 180 - getValue("alfaS"));
			}
			// Right triangle with legs a and b, hypotenuse c, height vc on c, parts ca and cb of c
			// next to a and b, inradius p and радиус = c/2. Example 3–4–5: S = 6, vc = 2.4, ca =
			// 9/5 = 1.8, cb = 16/5 = 3.2, p = (3 + 4 − 5)/2 = 1 and радиус = 2.5.
			if (currentName() == "putrojuhelnik")
			{
				setValue("alfa", arcsin(getValue("a") / getValue("c")));
				setValue("alfa", arcsin(getValue("vc") / getValue("b")));
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("beta", arcsin(getValue("b") / getValue("c")));
				setValue("beta", arcsin(getValue("vc") / getValue("a")));
				setValue("beta", Math.toRadians(getValue("betaS")));
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("alfaS", 90 - getValue("betaS"));
				setValue("betaS", Math.toDegrees(getValue("beta")));
				setValue("betaS", 90 - getValue("alfaS"));
				setValue("O", getValue("a") + getValue("b") + getValue("c"));
				setValue("S", getValue("c") * getValue("vc") / 2);
				setValue("S", getValue("a") * getValue("b") / 2);
				setValue("c", Math.sqrt(getValue("a") * getValue("a") + getValue("b")
						* getValue("b")));
				// Each leg squared is c times its own part of c (b² = c·cb); with b = 4 and cb =
				// 3.2 this gives c = 16/3.2 = 5.
				setValue("c", getValue("b") * getValue("b") / getValue("cb"));
				setValue("c", getValue("a") * getValue("a") / getValue("ca"));
				setValue("c", getValue("ca") + getValue("cb"));
				setValue("c", getValue("a") / Math.sin(getValue("alfa")));
				setValue("c", getValue("b") / Math.sin(getValue("beta")));
				setValue("c", getValue("O") - (getValue("a") + getValue("b")));
				setValue("c", 2 * getValue("S") / getValue("vc"));
				setValue("c", 2 * getValue("радиус"));
				setValue("a", Math.sqrt(getValue("c") * getValue("c") - getValue("b") * getValue("b")));
				setValue("a", Math.sqrt(getValue("vc") * getValue("vc") + getValue("ca")
						* getValue("ca")));
				setValue("a", Math.sqrt(getValue("c") * getValue("ca")));
				setValue("a", getValue("c") * Math.sin(getValue("alfa")));
				setValue("a", getValue("vc") / Math.sin(getValue("beta")));
				// The height on one leg is the other leg, so va and vb are plain copies of b and
				// a.
				setValue("a", getValue("vb"));
				setValue("a", getValue("O") - (getValue("b") + getValue("c")));
				setValue("a", 2 * getValue("S") / getValue("b"));
				setValue("a", 2 * getValue("радиус") * Math.sin(getValue("alfa")));
				setValue("b", Math.sqrt(getValue("c") * getValue("c") - getValue("a") * getValue("a")));
				setValue("b", Math.sqrt(getValue("vc") * getValue("vc") + getValue("cb")
						* getValue("cb")));
				setValue("b", getValue("c") * Math.sin(getValue("beta")));
				setValue("b", getValue("vc") / Math.sin(getValue("alfa")));
				setValue("b", Math.sqrt(getValue("c") * getValue("cb")));
				setValue("b", getValue("va"));
				setValue("b", getValue("O") - (getValue("a") + getValue("c")));
				setValue("b", 2 * getValue("S") / getValue("a"));
				setValue("b", 2 * getValue("радиус") * Math.sin(getValue("beta")));
				// vc comes from the small right triangles on either side of the height: vc² = a² −
				// ca². Example: a = 3, ca = 1.8 gives vc = √(9 − 3.24) = 2.4.
				setValue("vc", Math.sqrt(getValue("a") * getValue("a") - getValue("ca")
						* getValue("ca")));
				setValue("vc", Math.sqrt(getValue("b") * getValue("b") - getValue("cb")
						* getValue("cb")));
				setValue("vc", Math.sin(getValue("alfa")) * getValue("b"));
				setValue("vc", Math.sin(getValue("beta")) * getValue("a"));
				setValue("vc", 2 * getValue("S") / getValue("c"));
				setValue("va", getValue("b"));
				setValue("vb", getValue("a"));
				setValue("ca", Math.sqrt(getValue("a") * getValue("a") - getValue("vc")
						* getValue("vc")));
				setValue("ca", getValue("a") * getValue("a") / getValue("c"));
				setValue("ca", getValue("vc") * getValue("vc") / getValue("cb"));
				setValue("cb", Math.sqrt(getValue("b") * getValue("b") - getValue("vc")
						* getValue("vc")));
				setValue("cb", getValue("b") * getValue("b") / getValue("c"));
				setValue("cb", getValue("vc") * getValue("vc") / getValue("ca"));
				// For a right triangle the inradius is (a + b − c)/2, and the circumradius is half
				// the hypotenuse or abc/(4S). Example 3–4–5: abc/(4S) = 60/24 = 2.5.
				setValue("p", (getValue("a") + getValue("b") - getValue("c")) / 2);
				setValue("радиус", getValue("c") / 2);
				setValue("радиус", getValue("a") * getValue("b") * getValue("c") / (4 * getValue("S")));
			}
			// Right triangle with two equal legs a and hypotenuse c: c = a√2 and O = a(2 + √2).
			// Example: a = 1 gives c ≈ 1.414, O ≈ 3.414, S = 0.5, p = (2 − √2)/2 ≈ 0.293 and
			// радиус ≈ 0.707.
			if (currentName() == "rrputrojuhelnik")
			{
				setValue("O", 2 * getValue("a") + getValue("c"));
				setValue("O", getValue("a") * (2 + Math.sqrt(2)));
				setValue("S", (getValue("a") * getValue("a") * getValue("c")) / (4 * getValue("радиус")));
				setValue("S", getValue("a") * getValue("a") / 2);
				setValue("S", getValue("c") * getValue("c") / 4);
				setValue("c", 2 * getValue("радиус"));
				setValue("c", getValue("a") * Math.sqrt(2));
				setValue("c", getValue("O") - 2 * getValue("a"));
				setValue("c", 2 * Math.sqrt(getValue("S")));
				setValue("a", getValue("c") / Math.sqrt(2));
				// This inverts p = a(2 − √2)/2 from below; with p ≈ 0.293 it gives a = 0.586/0.586
				// = 1.
				setValue("a", (2 * getValue("p")) / (2 - Math.sqrt(2)));
				setValue("a", (getValue("O") - getValue("c")) / 2);
				setValue("a", getValue("O") / (2 + Math.sqrt(2)));
				setValue("p", getValue("a") * (2 - Math.sqrt(2)) / 2);
				setValue("радиус", getValue("c") / 2);
				setValue("радиус", getValue("a") * getValue("a") * getValue("c") / (4 * getValue("S")));
			}
			// Isosceles triangle with legs ra, base z, height vz on the base, height vr on a leg,
			// base angles alfa and apex angle gama, semiperimeter s and inradius p. Example: ra =
			// 5, z = 6 gives vz = √(25 − 9) = 4, O = 16, s = 8, S = 5·6·0.8/2 = 12 and p = 12/8 =
			// 1.5.
			if (currentName() == "rrtrojuhelnik")
			{
				setValue("O", 2 * getValue("ra") + getValue("z"));
				setValue("s", getValue("O") / 2);
				setValue("S", getValue("s") * getValue("p"));
				setValue("S", getValue("ra") * getValue("ra") * getValue("z") / (4 * getValue("радиус")));
				setValue("S", getValue("ra") * getValue("ra") * Math.sin(getValue("gama")) / 2);
				setValue("S", getValue("ra") * getValue("z") * Math.sin(getValue("alfa")) / 2);
				setValue("ra", Math.sqrt(getValue("vz") * getValue("vz") + getValue("z") / 2
						* (getValue("z") / 2)));
				setValue("ra", getValue("vz") / Math.sin(getValue("alfa")));
				setValue("ra", (getValue("O") - getValue("z")) / 2);
				setValue("ra", getValue("z") * Math.sin(getValue("alfa")) / Math.sin(getValue("gama")));
				setValue("z", getValue("O") - 2 * getValue("ra"));
				setValue("z", 2 * Math.sqrt(getValue("ra") * getValue("ra") - getValue("vz")
						* getValue("vz")));
				setValue("z", getValue("ra") * Math.sin(getValue("gama")) / Math.sin(getValue("alfa")));
				// The height to the base halves the apex angle, so z = 2·vz·tan(gama/2) written
				// with the law of sines; it uses the radian keys.
				setValue("z", 2 * (getValue("vz") * Math.sin(getValue("gama") / 2))
						/ Math.sin(getValue("alfa")));
				setValue("vr", getValue("z") * Math.sin(getValue("alfa")));
				setValue("vz", Math.sqrt(getValue("ra") * getValue("ra") - getValue("z") / 2
						* (getValue("z") / 2)));
				setValue("vz", getValue("z") * Math.sin(getValue("alfa")) / (2 * Math.sin(getValue("gama") / 2)));
				setValue("радиус", getValue("ra") / (2 * Math.sin(getValue("alfa"))));
				setValue("радиус", getValue("z") / (2 * Math.sin(getValue("gama"))));
				setValue("p", getValue("S") / getValue("s"));
				setValue("alfa", arcsin(getValue("vz") / getValue("ra")));
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("gama", Math.toRadians(getValue("gamaS")));
				// The height on a leg gives sin(gama) = vr/ra, with vr = z·sin(alfa) from the line
				// above; the degree keys keep gamaS = 180 − 2·alfaS.
				setValue("gama", arcsin(getValue("vr") / getValue("ra")));
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("alfaS", (180 - getValue("gamaS")) / 2);
				setValue("gamaS", Math.toDegrees(getValue("gama")));
				setValue("gamaS", 180 - 2 * getValue("alfaS"));
			}
			// General triangle with sides a, b, c, angles alfa, beta, gama in radians, heights va,
			// vb, vc, semiperimeter s, inradius p and circumradius радиус. This block's degree
			// keys are alfas, betas and gamas with a lowercase s, unlike the alfaS form used by
			// the other blocks.
			if (currentName() == "vstrojuhelnik")
			{
				setValue("O", getValue("a") + getValue("b") + getValue("c"));
				setValue("O", getValue("s") * 2);
				setValue("s", getValue("O") / 2);
				setValue("S", getValue("a") * getValue("b") * getValue("c") / (4 * getValue("радиус")));
				setValue("S", getValue("p") * getValue("s"));
				setValue("S", getValue("c") * getValue("vc") / 2);
				setValue("S", getValue("a") * getValue("b") * Math.sin(getValue("gama")) / 2);
				setValue("S", getValue("b") * getValue("c") * Math.sin(getValue("alfa")) / 2);
				setValue("S", getValue("c") * getValue("a") * Math.sin(getValue("beta")) / 2);
				// Heron's formula. Example: a = 3, b = 4, c = 5 gives s = 6 and S = √(6·3·2·1) =
				// 6, then p = S/s = 1 and радиус = 60/24 = 2.5.
				setValue("S", Math.sqrt(getValue("s") * (getValue("s") - getValue("a"))
						* (getValue("s") - getValue("b")) * (getValue("s") - getValue("c"))));
				setValue("c", getValue("O") - (getValue("a") + getValue("b")));
				setValue("c", getValue("a") * Math.sin(getValue("gama")) / Math.sin(getValue("alfa")));
				setValue("c", getValue("b") * Math.sin(getValue("gama")) / Math.sin(getValue("beta")));
				setValue("c", Math.sqrt(getValue("a") * getValue("a") + getValue("b")
						* getValue("b") - 2 * getValue("a") * getValue("b")
						* Math.cos(getValue("gama"))));
				setValue("c", 2 * getValue("радиус") * Math.sin(getValue("gama")));
				setValue("c", getValue("va") / Math.sin(getValue("beta")));
				setValue("c", getValue("vb") / Math.sin(getValue("alfa")));
				setValue("b", getValue("O") - (getValue("a") + getValue("c")));
				setValue("b", getValue("c") * Math.sin(getValue("beta")) / Math.sin(getValue("gama")));
				setValue("b", getValue("a") * Math.sin(getValue("beta")) / Math.sin(getValue("alfa")));
				setValue("b", Math.sqrt(getValue("c") * getValue("c") + getValue("a")
						* getValue("a") - 2 * getValue("c") * getValue("a")
						* Math.cos(getValue("beta"))));
				setValue("b", 2 * getValue("радиус") * Math.sin(getValue("beta")));
				setValue("b", getValue("va") / Math.sin(getValue("gama")));
				setValue("b", getValue("vc") / Math.sin(getValue("alfa")));
				setValue("a", getValue("O") - (getValue("b") + getValue("c")));
				setValue("a", getValue("b") * Math.sin(getValue("alfa")) / Math.sin(getValue("beta")));
				setValue("a", getValue("c") * Math.sin(getValue("alfa")) / Math.sin(getValue("gama")));
				setValue("a", Math.sqrt(getValue("b") * getValue("b") + getValue("c")
						* getValue("c") - 2 * getValue("b") * getValue("c")
						* Math.cos(getValue("alfa"))));
				setValue("a", 2 * getValue("радиус") * Math.sin(getValue("alfa")));
				setValue("a", getValue("vb") / Math.sin(getValue("gama")));
				setValue("a", getValue("vc") / Math.sin(getValue("beta")));
				setValue("va", getValue("c") * Math.sin(getValue("beta")));
				setValue("va", getValue("b") * Math.sin(getValue("gama")));
				setValue("vb", getValue("a") * Math.sin(getValue("gama")));
				setValue("vb", getValue("c") * Math.sin(getValue("alfa")));
				setValue("vc", getValue("b") * Math.sin(getValue("alfa")));
				setValue("vc", getValue("a") * Math.sin(getValue("beta")));
				setValue("p", getValue("S") / getValue("s"));
				setValue("радиус", getValue("a") * getValue("b") * getValue("c") / (4 * getValue("S")));
				setValue("радиус", getValue("a") / (2 * Math.sin(getValue("alfa"))));
				setValue("радиус", getValue("b") / (2 * Math.sin(getValue("beta"))));
				setValue("радиус", getValue("c") / (2 * Math.sin(getValue("gama"))));
				// Angles come from the law of sines and from the law of cosines; the arccos form
				// covers angles above 90°, which arcsin alone gives as their supplement.
				setValue("alfa", arcsin(getValue("a") * Math.sin(getValue("gama")) / getValue("c")));
				setValue("alfa", arcsin(getValue("a") * Math.sin(getValue("beta")) / getValue("b")));
				setValue("alfa", arccos((getValue("b") * getValue("b") + getValue("c")
						* getValue("c") - getValue("a") * getValue("a")) / (2 * getValue("b")
						* getValue("c"))));
				// The three degree keys sum to 180, so any two of them fill the third.
				setValue("alfa", Math.toRadians(getValue("alfas")));
				setValue("alfas", 180 - (getValue("gamas") + getValue("betas")));
				setValue("alfas", Math.toDegrees(getValue("alfa")));
				setValue("beta", arcsin(getValue("b") * Math.sin(getValue("alfa")) / getValue("a")));
				setValue("beta", arcsin(getValue("b") * Math.sin(getValue("gama")) / getValue("c")));
				setValue("beta", arccos((getValue("c") * getValue("c") + getValue("a")
						* getValue("a") - getValue("b") * getValue("b")) / (2 * getValue("c")
						* getValue("a"))));
				setValue("beta", Math.toRadians(getValue("betas")));
				setValue("betas", 180 - (getValue("gamas") + getValue("alfas")));
				setValue("betas", Math.toDegrees(getValue("beta")));
				setValue("gama", arccos((getValue("a") * getValue("a") + getValue("b")
						* getValue("b") - getValue("c") * getValue("c")) / (2 * getValue("a")
						* getValue("b"))));
				setValue("gama", Math.toRadians(getValue("gamas")));
				setValue("gamas", 180 - (getValue("alfas") + getValue("betas")));
				setValue("gamas", Math.toDegrees(getValue("gama")));
			}
			// Equilateral triangle with side a: O = 3a, S = a²√3/4, height va = a√3/2, p = va/3
			// and радиус = 2·va/3. Example: a = 2 gives O = 6, S ≈ 1.732, va ≈ 1.732, p ≈ 0.577
			// and радиус ≈ 1.155.
			if (currentName() == "rstrojuhelnik")
			{
				setValue("O", 3 * getValue("a"));
				setValue("O", getValue("s") * 2);
				setValue("S", getValue("a") * getValue("a") * getValue("a")
						/ (4 * getValue("радиус")));
				setValue("S", getValue("a") * getValue("a") * Math.sqrt(3) / 4);
				setValue("s", getValue("O") / 2);
				setValue("s", 3 * getValue("a") / 2);
				setValue("s", 3 * getValue("a") / 2);
				setValue("va", Math.sqrt(3) * getValue("a") / 2);
				setValue("p", getValue("a") * (Math.sqrt(3) / 6));
				setValue("a", 2 * getValue("va") / Math.sqrt(3));
				// This inverts радиус = a/√3: 3r/√3 equals √3·r, so r ≈ 1.155 gives a = 2.
				setValue("a", 3 * getValue("радиус") / Math.sqrt(3));
				setValue("a", 6 * getValue("p") / Math.sqrt(3));
				setValue("a", Math.sqrt(4 * getValue("S") / Math.sqrt(3)));
				setValue("a", getValue("O") / 3);
				setValue("a", 2 * getValue("s") / 3);
				setValue("радиус", 2 * getValue("va") / 3);
				setValue("радиус", getValue("a") * (Math.sqrt(3) / 3));
				setValue("p", getValue("va") / 3);
				setValue("p", getValue("радиус") / 2);
			}
			// Trapezoid with parallel sides a and c, legs b and d, height v, mid-line s = (a +
			// c)/2, diagonals e and f, and four angles. Example: a = 10, c = 6, v = 3 gives s = 8
			// and S = 24.
			if (currentName() == "lichobeznik")
			{
				setValue("O", getValue("a") + getValue("b") + getValue("c") + getValue("d"));
				setValue("S", (getValue("a") + getValue("c")) / 2 * getValue("v"));
				setValue("S", getValue("s") * getValue("v"));
				setValue("s", getValue("S") / getValue("v"));
				setValue("s", (getValue("a") + getValue("c")) / 2);
				setValue("a", 2 * getValue("s") - getValue("c"));
				setValue("a", 2 * getValue("S") / getValue("v") - getValue("c"));
				setValue("a", getValue("O") - (getValue("b") + getValue("c") + getValue("d")));
				setValue("b", getValue("O") - (getValue("a") + getValue("c") + getValue("d")));
				setValue("b", getValue("v") / Math.sin(getValue("beta")));
				// Law of sines in the triangle formed by the legs and the difference a − c, whose
				// third angle is π − (alfa + beta).
				setValue("b", (getValue("a") - getValue("c")) * Math.sin(getValue("alfa"))
						/ Math.sin(Math.PI - (getValue("alfa") + getValue("beta"))));
				setValue("c", 2 * getValue("S") / getValue("v") - getValue("a"));
				setValue("c", 2 * getValue("s") - getValue("a"));
				setValue("c", getValue("O") - (getValue("a") + getValue("b") + getValue("d")));
				setValue("d", getValue("O") - (getValue("a") + getValue("b") + getValue("c")));
				setValue("d", getValue("v") / Math.sin(getValue("alfa")));
				setValue("d", (getValue("a") - getValue("c")) * Math.sin(getValue("beta"))
						/ Math.sin(Math.PI - (getValue("alfa") + getValue("beta"))));
				setValue("d", getValue("b") * Math.sin(getValue("beta")) / Math.sin(getValue("alfa")));
				setValue("v", getValue("S") / getValue("s"));
				setValue("v", Math.sin(getValue("alfa")) * getValue("d"));
				setValue("v", Math.sin(getValue("beta")) * getValue("b"));
				setValue("v", 2 * getValue("S") / (getValue("a") + getValue("c")));
				setValue("v", getValue("d") * Math.sin(getValue("alfa")));
				// Each diagonal follows from the law of cosines in two triangles: f from c, d and
				// delta or from a, b and beta; e from b, c and gama or from a, d and alfa.
				setValue("f", Math.sqrt(getValue("c") * getValue("c") + getValue("d") * getValue("d")
						- 2 * getValue("c") * getValue("d") * Math.cos(getValue("delta"))));
				setValue("f", Math.sqrt(getValue("a") * getValue("a") + getValue("b") * getValue("b")
						- 2 * getValue("a") * getValue("b") * Math.cos(getValue("beta"))));
				setValue("e", Math.sqrt(getValue("c") * getValue("c") + getValue("b") * getValue("b")
						- 2 * getValue("b") * getValue("c") * Math.cos(getValue("gama"))));
				setValue("e", Math.sqrt(getValue("a") * getValue("a") + getValue("d") * getValue("d")
						- 2 * getValue("a") * getValue("d") * Math.cos(getValue("alfa"))));
				setValue("e", Math.sqrt(getValue("a") * getValue("a") + (getValue("v")
						/ Math.sin(getValue("alfa")) * (getValue("v") / Math.sin(getValue("alfa")))
						- 2 * getValue("a") * getValue("v") * (1 / Math.tan(getValue("alfa"))))));
				// Angle at a from the triangle with sides d, b and a − c; it needs a ≠ c, since a
				// − c is in the denominator.
				setValue("alfa", arccos((getValue("d") * getValue("d") - getValue("b")
						* getValue("b") + (getValue("a") - getValue("c")) * (getValue("a") - getValue("c")))
						/ (2 * getValue("d") * (getValue("a") - getValue("c")))));
				setValue("alfa", arcsin(getValue("v") / getValue("d")));
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("beta", arccos((getValue("b") * getValue("b") - getValue("d")
						* getValue("d") + (getValue("a") - getValue("c")) * (getValue("a") - getValue("c")))
						/ (2 * getValue("b") * (getValue("a") - getValue("c")))));
				setValue("beta", arcsin(getValue("v") / getValue("b")));
				setValue("beta", Math.toRadians(getValue("betaS")));
				setValue("gama", Math.toRadians(getValue("gamaS")));
				setValue("delta", Math.toRadians(getValue("deltaS")));
				// The degree keys obey two rules: the four angles sum to 360, and the angles along
				// each leg sum to 180 (alfaS with deltaS, betaS with gamaS).
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("alfaS", 360 - (getValue("betaS") + getValue("gamaS") + getValue("deltaS")));
				setValue("alfaS", 180 - getValue("deltaS"));
				setValue("betaS", Math.toDegrees(getValue("beta")));
				setValue("betaS", 360 - (getValue("alfaS") + getValue("gamaS") + getValue("deltaS")));
				setValue("betaS", 180 - getValue("gamaS"));
				setValue("gamaS", 180 - getValue("betaS"));
				setValue("gamaS", Math.toDegrees(getValue("gama")));
				setValue("gamaS", 360 - (getValue("betaS") + getValue("alfaS") + getValue("deltaS")));
				setValue("deltaS", 360 - (getValue("alfaS") + getValue("gamaS") + getValue("betaS")));
				setValue("deltaS", 180 - getValue("alfaS"));
				setValue("deltaS", Math.toDegrees(getValue("delta")));
			}
			// Trapezoid with equal legs; here the leg length is held under the key радиус, so O =
			// a + c + 2·радиус. Example: a = 10, c = 4, v = 4 gives радиус = √(16 + 9) = 5, O =
			// 24, S = 28 and alfa = arcsin(0.8) ≈ 53.1°.
			if (currentName() == "rlichobeznik")
			{
				setValue("O", getValue("a") + getValue("c") + getValue("радиус") * 2);
				setValue("S", (getValue("a") + getValue("c")) / 2 * getValue("v"));
				setValue("S", getValue("s") * getValue("v"));
				setValue("s", getValue("S") / getValue("v"));
				setValue("s", (getValue("a") + getValue("c")) / 2);
				setValue("a", 2 * getValue("s") - getValue("c"));
				setValue("a", 2 * getValue("S") / getValue("v") - getValue("c"));
				setValue("a", getValue("O") - (getValue("c") + getValue("радиус") * 2));
				// Each leg covers a horizontal part (a − c)/2 beside the height, so a = c + 2√(r²
				// − v²); with r = 5, v = 4 this is 4 + 6 = 10.
				setValue("a", getValue("c") + 2 * Math.sqrt(getValue("радиус") * getValue("радиус")
						- getValue("v") * getValue("v")));
				setValue("радиус", Math.sqrt(getValue("v") * getValue("v") + (getValue("a") - getValue("c")) / 2
						* ((getValue("a") - getValue("c")) / 2)));
				setValue("радиус", (getValue("O") - (getValue("a") + getValue("c"))) / 2);
				setValue("радиус", getValue("v") / Math.sin(getValue("alfa")));
				setValue("c", 2 * getValue("S") / getValue("v") - getValue("a"));
				setValue("c", 2 * getValue("s") - getValue("a"));
				setValue("c", getValue("O") - (getValue("a") + 2 * getValue("радиус")));
				setValue("v", getValue("S") / getValue("s"));
				setValue("v", Math.sin(getValue("alfa")) * getValue("радиус"));
				setValue("v", 2 * getValue("S") / (getValue("a") + getValue("c")));
				setValue("e", Math.sqrt(getValue("c") * getValue("c") + getValue("радиус")
						* getValue("радиус") - 2 * getValue("радиус") * getValue("c")
						* Math.cos(getValue("beta"))));
				setValue("e", Math.sqrt(getValue("a") * getValue("a") + getValue("радиус")
						* getValue("радиус") - 2 * getValue("a") * getValue("радиус")
						* Math.cos(getValue("alfa"))));
				setValue("alfa", arccos((getValue("радиус") * getValue("радиус") + getValue("a")
						* getValue("a") - getValue("e") * getValue("e")) / (2 * getValue("радиус")
						* getValue("a"))));
				setValue("alfa", arcsin(getValue("v") / getValue("радиус")));
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("beta", arccos((getValue("радиус") * getValue("радиус") + getValue("c")
						* getValue("c") - getValue("e") * getValue("e")) / (2 * getValue("радиус")
						* getValue("c"))));
				setValue("beta", Math.toRadians(getValue("betaS")));
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("alfaS", 180 - getValue("betaS"));
				setValue("betaS", Math.toDegrees(getValue("beta")));
				setValue("betaS", 180 - getValue("alfaS"));
			}
			// Kite with sides a and b, diagonal e across the equal-angle corners, diagonal f split
			// into x (on the b side) and y (on the a side), two equal angles alfa, and angles beta
			// and gama. Example: e = 6, x = 4, y = 8 gives b = 5, a = √(64 + 9) ≈ 8.544, f = 12
			// and S = 36.
			if (currentName() == "deltoid")
			{
				setValue("S", getValue("e") * getValue("f") / 2);
				setValue("O", 2 * (getValue("a") + getValue("b")));
				setValue("a", getValue("O") / 2 - getValue("b"));
				// Each side is the hypotenuse over half of e and its own part of f: a² = y² +
				// (e/2)².
				setValue("a", Math.sqrt(getValue("y") * getValue("y") + getValue("e") / 2
						* (getValue("e") / 2)));
				setValue("a", Math.sqrt(getValue("b") * getValue("b") + getValue("f") * getValue("f")
						- 2 * getValue("b") * getValue("f") * Math.cos(getValue("gama") / 2)));
				setValue("a", getValue("b") * Math.sin(getValue("gama") / 2)
						/ Math.sin(getValue("beta") / 2));
				setValue("a", getValue("f") * Math.sin(getValue("gama") / 2)
						/ Math.sin(getValue("alfa")));
				setValue("a", getValue("e") / (2 * Math.sin(getValue("beta") / 2)));
				setValue("b", getValue("a") * Math.sin(getValue("beta") / 2)
						/ Math.sin(getValue("gama") / 2));
				setValue("b", getValue("O") / 2 - getValue("a"));
				setValue("b", getValue("f") * Math.sin(getValue("beta") / 2)
						/ Math.sin(getValue("alfa")));
				setValue("b", Math.sqrt(getValue("x") * getValue("x") + getValue("e") / 2
						* (getValue("e") / 2)));
				setValue("b", Math.sqrt(getValue("a") * getValue("a") + getValue("f") * getValue("f")
						- 2 * getValue("a") * getValue("f") * Math.cos(getValue("beta") / 2)));
				setValue("b", getValue("e") / (2 * Math.sin(getValue("gama") / 2)));
				setValue("e", 2 * (getValue("S") / getValue("f")));
				setValue("e", 2 * Math.sqrt(getValue("b") * getValue("b") - getValue("x")
						* getValue("x")));
				setValue("e", 2 * (getValue("a") * Math.sin(getValue("beta") / 2)));
				setValue("e", 2 * (getValue("b") * Math.sin(getValue("gama") / 2)));
				setValue("e", Math.sqrt(2 * (getValue("b") * getValue("b"))
						* (1 - Math.cos(getValue("gama")))));
				setValue("e", Math.sqrt(2 * (getValue("a") * getValue("a"))
						* (1 - Math.cos(getValue("beta")))));
				setValue("f", getValue("a") * Math.sin(getValue("alfa")) / Math.sin(getValue("gama") / 2));
				setValue("f", getValue("x") + getValue("y"));
				setValue("f", getValue("b") * Math.sin(getValue("alfa")) / Math.sin(getValue("beta") / 2));
				setValue("f", 2 * (getValue("S") / getValue("e")));
				setValue("f", Math.sqrt(getValue("a") * getValue("a") + getValue("b") * getValue("b")
						- 2 * getValue("a") * getValue("b") * Math.cos(getValue("alfa"))));
				setValue("x", Math.sqrt(getValue("b") * getValue("b") - getValue("e") / 2
						* (getValue("e") / 2)));
				setValue("x", getValue("f") - getValue("y"));
				setValue("y", Math.sqrt(getValue("a") * getValue("a") - getValue("e") / 2
						* (getValue("e") / 2)));
				setValue("y", getValue("f") - getValue("x"));
				setValue("alfa", arcsin(getValue("f") * Math.sin(getValue("gama") / 2)
						/ getValue("a")));
				setValue("alfa", Math.toRadians(getValue("alfas")));
				// arcsin gives only an acute alfa; the angle sum of the triangle a, b, f gives it
				// obtuse as well, before f and the sides read it on the next pass.
				setValue("alfa", Math.PI - (getValue("beta") + getValue("gama")) / 2);
				// In the isosceles triangle over e with sides a, half the angle beta satisfies
				// sin(beta/2) = (e/2)/a; the arccos line gives the same angle by the law of
				// cosines.
				setValue("beta", 2 * arcsin(getValue("e") / (2 * getValue("a"))));
				setValue("beta", arccos(1 - getValue("e") * getValue("e") / (2 * getValue("a")
						* getValue("a"))));
				setValue("beta", Math.toRadians(getValue("betas")));
				setValue("gama", 2 * arcsin(getValue("e") / (2 * getValue("b"))));
				setValue("gama", arccos(1 - getValue("e") * getValue("e") / (2 * getValue("b")
						* getValue("b"))));
				setValue("gama", Math.toRadians(getValue("gamas")));
				setValue("alfas", Math.toDegrees(getValue("alfa")));
				// The kite's angles sum to 360 with alfa counted twice, so alfas = (360 − betas −
				// gamas)/2.
				setValue("alfas", (360 - (getValue("betas") + getValue("gamas"))) / 2);
				setValue("betas", Math.toDegrees(getValue("beta")));
				setValue("betas", 360 - (2 * getValue("alfas") + getValue("gamas")));
				setValue("gamas", Math.toDegrees(getValue("gama")));
				setValue("gamas", 360 - (2 * getValue("alfas") + getValue("betas")));
			}
			// Regular polygon with n sides of length a, apothem p, circumradius радиус, interior
			// angle alfa and x diagonals. Example: n = 6, a = 2 gives O = 12, x = 6·3/2 = 9, alfa
			// = 4π/6 = 120°, p = tan(60°)·1 ≈ 1.732, радиус = 2 and S ≈ 10.39.
			if (currentName() == "nuhelnik")
			{
				setValue("O", getValue("n") * getValue("a"));
				setValue("n", getValue("O") / getValue("a"));
				setValue("x", getValue("n") * (getValue("n") - 3) / 2);
				setValue("a", getValue("O") / getValue("n"));
				setValue("S", getValue("n") * getValue("a") * getValue("p") / 2);
				setValue("S", getValue("O") * getValue("p") / 2);
				setValue("n", getValue("S") / (getValue("a") * getValue("p") / 2));
				setValue("a", getValue("S") / (getValue("n") * getValue("p") / 2));
				setValue("p", getValue("S") / (getValue("n") * getValue("a") / 2));
				setValue("радиус", Math.sqrt(getValue("p") * getValue("p") + getValue("a")
						* getValue("a") / 4));
				setValue("p", Math.sqrt(getValue("радиус") * getValue("радиус") - getValue("a")
						* getValue("a") / 4));
				setValue("a", Math.sqrt(4 * getValue("радиус") * getValue("радиус") - 4
						* getValue("p") * getValue("p")));
				// Interior angle (n − 2)π/n and its inverse; n is a double here, so a value given
				// only through alfa can come out as a non-integer.
				setValue("alfa", (getValue("n") - 2) * Math.PI / getValue("n"));
				setValue("n", 2 * Math.PI / (Math.PI - getValue("alfa")));
				// The apothem and half a side form a right triangle in which half the interior
				// angle sits at the vertex: tan(alfa/2) = p/(a/2).
				setValue("alfa", arctan(getValue("p") / (getValue("a") / 2)) * 2);
				setValue("p", Math.tan(getValue("alfa") / 2) * (getValue("a") / 2));
				setValue("a", getValue("p") / Math.tan(getValue("alfa") / 2) * 2);
				setValue("alfa", arcsin(getValue("p") / getValue("радиус")) * 2);
				setValue("p", Math.sin(getValue("alfa") / 2) * getValue("радиус"));
				setValue("радиус", getValue("p") / Math.sin(getValue("alfa") / 2));
				setValue("alfa", getValue("alfaS") * Math.PI / 180);
				setValue("alfaS", getValue("alfa") * 180 / Math.PI);
				setValue("u", getValue("радиус") * 2);
				setValue("радиус", getValue("u") / 2);
			}
			// General quadrilateral with sides a, b, c, d, diagonals u1 (between a, b and between
			// c, d) and u2 (between a, d and between b, c), and four angles in both units.
			if (currentName() == "vsstvoruhelnik")
			{
				setValue("O", getValue("a") + getValue("b") + getValue("c") + getValue("d"));
				setValue("a", getValue("O") - (getValue("b") + getValue("c") + getValue("d")));
				setValue("b", getValue("O") - (getValue("a") + getValue("c") + getValue("d")));
				setValue("c", getValue("O") - (getValue("a") + getValue("b") + getValue("d")));
				setValue("d", getValue("O") - (getValue("a") + getValue("b") + getValue("c")));
				setValue("alfaS", Math.toDegrees(getValue("alfa")));
				setValue("betaS", Math.toDegrees(getValue("beta")));
				setValue("gamaS", Math.toDegrees(getValue("gama")));
				setValue("deltaS", Math.toDegrees(getValue("delta")));
				setValue("alfa", Math.toRadians(getValue("alfaS")));
				setValue("beta", Math.toRadians(getValue("betaS")));
				setValue("gama", Math.toRadians(getValue("gamaS")));
				setValue("delta", Math.toRadians(getValue("deltaS")));
				setValue("alfaS", 360 - (getValue("betaS") + getValue("gamaS") + getValue("deltaS")));
				setValue("betaS", 360 - (getValue("alfaS") + getValue("gamaS") + getValue("deltaS")));
				setValue("gamaS", 360 - (getValue("betaS") + getValue("alfaS") + getValue("deltaS")));
				setValue("deltaS", 360 - (getValue("alfaS") + getValue("gamaS") + getValue("betaS")));
				// Each diagonal is given by the law of cosines on either side of it; the arccos
				// lines below recover each angle from its two sides and the opposite diagonal.
				setValue("u1", Math.sqrt(getValue("d") * getValue("d") + getValue("c") * getValue("c")
						- 2 * getValue("c") * getValue("d") * Math.cos(getValue("delta"))));
				setValue("u1", Math.sqrt(getValue("a") * getValue("a") + getValue("b") * getValue("b")
						- 2 * getValue("a") * getValue("b") * Math.cos(getValue("beta"))));
				setValue("u2", Math.sqrt(getValue("a") * getValue("a") + getValue("d") * getValue("d")
						- 2 * getValue("a") * getValue("d") * Math.cos(getValue("alfa"))));
				setValue("u2", Math.sqrt(getValue("b") * getValue("b") + getValue("c") * getValue("c")
						- 2 * getValue("b") * getValue("c") * Math.cos(getValue("gama"))));
				setValue("alfa", arccos((getValue("a") * getValue("a") + getValue("d")
						* getValue("d") - getValue("u2") * getValue("u2")) / (2 * getValue("a")
						* getValue("d"))));
				setValue("beta", arccos((getValue("a") * getValue("a") + getValue("b")
						* getValue("b") - getValue("u1") * getValue("u1")) / (2 * getValue("a")
						* getValue("b"))));
				setValue("gama", arccos((getValue("b") * getValue("b") + getValue("c")
						* getValue("c") - getValue("u2") * getValue("u2")) / (2 * getValue("b")
						* getValue("c"))));
				setValue("delta", arccos((getValue("d") * getValue("d") + getValue("c")
						* getValue("c") - getValue("u1") * getValue("u1")) / (2 * getValue("c")
						* getValue("d"))));
			}
			// Cube with edge a: face diagonal u = a√2, space diagonal u2 = a√3, V = a³ and S =
			// 6a². Example: a = 2 gives u ≈ 2.828, u2 ≈ 3.464, V = 8 and S = 24.
			if (currentName() == "krychle")
			{
				setValue("u", getValue("a") * Math.sqrt(2));
				setValue("u2", getValue("a") * Math.sqrt(3));
				setValue("V", getValue("a") * getValue("a") * getValue("a"));
				setValue("S", 6 * (getValue("a") * getValue("a")));
				// a comes from V through exp and logarithm with a division by 3, which solves a³ =
				// V; the three lines after it invert S, u and u2.
				setValue("a", exp(logarithm(getValue("V")) / 3));
				setValue("a", Math.sqrt(getValue("S") / 6));
				setValue("a", getValue("u") / Math.sqrt(2));
				setValue("a", getValue("u2") / Math.sqrt(3));
			}
			// Box with edges a, b, c: face diagonals u1, u2, u3, space diagonal u4, volume and
			// surface. Example: a = 3, b = 4, c = 12 gives u1 = 5, u4 = 13, V = 144 and S = 2(12 +
			// 36 + 48) = 192.
			if (currentName() == "kvadr")
			{
				setValue("u1", Math.sqrt(getValue("a") * getValue("a") + getValue("b") * getValue("b")));
				setValue("u2", Math.sqrt(getValue("a") * getValue("a") + getValue("c") * getValue("c")));
				setValue("u3", Math.sqrt(getValue("b") * getValue("b") + getValue("c") * getValue("c")));
				setValue("u4", Math.sqrt(getValue("a") * getValue("a") + getValue("b") * getValue("b")
						+ getValue("c") * getValue("c")));
				setValue("V", getValue("a") * getValue("b") * getValue("c"));
				setValue("S", 2 * (getValue("a") * getValue("b") + getValue("a") * getValue("c") + getValue("b")
						* getValue("c")));
				setValue("a", Math.sqrt(getValue("u1") * getValue("u1") - getValue("b")
						* getValue("b")));
				setValue("a", Math.sqrt(getValue("u2") * getValue("u2") - getValue("c")
						* getValue("c")));
				setValue("a", Math.sqrt(getValue("u4") * getValue("u4") - getValue("b")
						* getValue("b") - getValue("c") * getValue("c")));
				setValue("b", Math.sqrt(getValue("u1") * getValue("u1") - getValue("a")
						* getValue("a")));
				setValue("b", Math.sqrt(getValue("u3") * getValue("u3") - getValue("c")
						* getValue("c")));
				setValue("b", Math.sqrt(getValue("u4") * getValue("u4") - getValue("a")
						* getValue("a") - getValue("c") * getValue("c")));
				setValue("c", Math.sqrt(getValue("u2") * getValue("u2") - getValue("a")
						* getValue("a")));
				setValue("c", Math.sqrt(getValue("u3") * getValue("u3") - getValue("b")
						* getValue("b")));
				setValue("c", Math.sqrt(getValue("u4") * getValue("u4") - getValue("a")
						* getValue("a") - getValue("b") * getValue("b")));
			}
			// Cylinder with radius радиус, diameter d and height v: base area Spo, base perimeter
			// Opo, side area Spl = Opo·v, S = 2·Spo + Spl and V = Spo·v. Example: r = 1, v = 2
			// gives Spo = π, Spl = 4π, S = 6π and V = 2π.
			if (currentName() == "rvalec")
			{
				setValue("Spo", Math.PI * getValue("радиус") * getValue("радиус"));
				setValue("Opo", 2 * Math.PI * getValue("радиус"));
				setValue("Opo", Math.PI * getValue("d"));
				setValue("радиус", getValue("d") / 2);
				setValue("d", 2 * getValue("радиус"));
				setValue("радиус", Math.sqrt(getValue("Spo") / (Math.PI)));
				setValue("радиус", getValue("Opo") / (2 * Math.PI));
				setValue("d", getValue("Opo") / Math.PI);
				setValue("Spl", getValue("Opo") * getValue("v"));
				setValue("Opo", getValue("Spl") / getValue("v"));
				setValue("v", getValue("Spl") / getValue("Opo"));
				setValue("S", 2 * getValue("Spo") + getValue("Spl"));
				setValue("Spo", (getValue("S") - getValue("Spl")) / 2);
				setValue("Spl", getValue("S") - 2 * getValue("Spo"));
				setValue("V", getValue("Spo") * getValue("v"));
				setValue("v", getValue("V") / getValue("Spo"));
				setValue("Spo", getValue("V") / getValue("v"));
			}
			// Rkuzel
			if (currentName() == "rkuzel")
			{
				// Cone with radius радиус, height v and slant s: V = πr²v/3, Spl = πrs and S = Spo
				// + Spl. Example: r = 3, v = 4 gives V = 12π ≈ 37.7, Spl = 15π and S = 24π.
				setValue("V", Math.PI * getValue("радиус") * getValue("радиус") * getValue("v") / 3);
				setValue("радиус", Math.sqrt(getValue("V")
						/ (Math.PI * getValue("v") / 3)));
				setValue("v", getValue("V")
						/ (Math.PI * getValue("радиус") * getValue("радиус") / 3));
				setValue("Spl", Math.PI * getValue("радиус") * getValue("s"));
				setValue("s", getValue("Spl") / (Math.PI * getValue("радиус")));
				setValue("радиус", getValue("Spl") / (Math.PI * getValue("s")));
				setValue("Spo", Math.PI * getValue("радиус") * getValue("радиус"));
				setValue("радиус", Math.sqrt(getValue("Spo") / Math.PI));
				setValue("Opo", 2 * Math.PI * getValue("радиус"));
				setValue("радиус", getValue("Opo") / (2 * Math.PI));
				setValue("Opo", Math.PI * getValue("d"));
				setValue("d", getValue("Opo") / Math.PI);
				setValue("d", 2 * getValue("радиус"));
				setValue("радиус", getValue("d") / 2);
				setValue("S", getValue("Spo") + getValue("Spl"));
				setValue("Spo", getValue("S") - getValue("Spl"));
				setValue("Spl", getValue("S") - getValue("Spo"));
				// Radius, height and slant form a right triangle, so any two give the third; with
				// r = 3 and v = 4 the slant is 5.
				setValue("s", Math.sqrt(getValue("радиус") * getValue("радиус")
						+ getValue("v") * getValue("v")));
				setValue("v", Math.sqrt(getValue("s") * getValue("s") - getValue("радиус")
						* getValue("радиус")));
				setValue("радиус", Math.sqrt(getValue("s") * getValue("s") - getValue("v")
						* getValue("v")));
			}
			// Pjehlan
			if (currentName() == "pjehlan")
			{
				// Pyramid over a regular n-gon: the base keys repeat the regular polygon block
				// under Opo and Spo, Ss is one triangular side face a·v1/2, Spl = n·Ss, V =
				// Spo·v/3 and h is a side edge. Example: n = 4, a = 2 gives p = 1; with v = √3
				// this gives v1 = 2, Ss = 2, Spl = 8, Spo = 4, S = 12 and h = √5.
				setValue("Opo", getValue("n") * getValue("a"));
				setValue("n", getValue("Opo") / getValue("a"));
				setValue("a", getValue("Opo") / getValue("n"));
				setValue("Spo", getValue("n") * getValue("a") * getValue("p") / 2);
				setValue("n", getValue("Spo") / (getValue("a") * getValue("p") / 2));
				setValue("a", getValue("Spo") / (getValue("n") * getValue("p") / 2));
				setValue("p", getValue("Spo") / (getValue("n") * getValue("a") / 2));
				setValue("радиус", Math.sqrt(getValue("p") * getValue("p") + getValue("a")
						* getValue("a") / 4));
				setValue("p", Math.sqrt(getValue("радиус") * getValue("радиус") - getValue("a")
						* getValue("a") / 4));
				setValue("a", Math.sqrt(4 * getValue("радиус") * getValue("радиус") - 4
						* getValue("p") * getValue("p")));
				setValue("alfa", (getValue("n") - 2) * Math.PI / getValue("n"));
				setValue("n", 2 * Math.PI / (Math.PI - getValue("alfa")));
				setValue("alfa", arctan(getValue("p") / (getValue("a") / 2)) * 2);
				setValue("p", Math.tan(getValue("alfa") / 2) * (getValue("a") / 2));
				setValue("a", getValue("p") / Math.tan(getValue("alfa") / 2) * 2);
				setValue("alfa", arcsin(getValue("p") / getValue("радиус")) * 2);
				setValue("p", Math.sin(getValue("alfa") / 2) * getValue("радиус"));
				setValue("радиус", getValue("p") / Math.sin(getValue("alfa") / 2));
				setValue("alfa", getValue("alfaS") * Math.PI / 180);
				setValue("alfaS", getValue("alfa") * 180 / Math.PI);
				setValue("Ss", getValue("a") * getValue("v1") / 2);
				setValue("a", getValue("Ss") / (getValue("v1") / 2));
				setValue("v1", getValue("Ss") / getValue("a") * 2);
				setValue("Spl", getValue("n") * getValue("Ss"));
				setValue("n", getValue("Spl") / getValue("Ss"));
				setValue("Ss", getValue("Spl") / getValue("n"));
				setValue("V", getValue("Spo") * getValue("v") * 1 / 3);
				setValue("v", getValue("V") / (getValue("Spo") * 1 / 3));
				setValue("Spo", getValue("V") / (getValue("v") * 1 / 3));
				setValue("S", getValue("Spo") + getValue("Spl"));
				setValue("Spl", getValue("S") - getValue("Spo"));
				setValue("Spo", getValue("S") - getValue("Spl"));
				// The side edge h is the hypotenuse over a face height v1 and half a base side: h²
				// = v1² + (a/2)².
				setValue("h", Math.sqrt(getValue("v1") * getValue("v1") + getValue("a")
						* getValue("a") / 4));
				setValue("v1", Math.sqrt(getValue("h") * getValue("h") - getValue("a")
						* getValue("a") / 4));
				setValue("a", Math.sqrt(4 * getValue("h") * getValue("h") - 4
						* getValue("v1") * getValue("v1")));
				setValue("v1", Math.sqrt(getValue("p") * getValue("p") + getValue("v") * getValue("v")));
				setValue("p", Math.sqrt(getValue("v1") * getValue("v1") - getValue("v")
						* getValue("v")));
				setValue("v", Math.sqrt(getValue("v1") * getValue("v1") - getValue("p")
						* getValue("p")));
				// The side edge also stands over the base circumradius: h² = v² + радиус²; with v
				// = √3 and радиус = √2 this again gives h = √5.
				setValue("h", Math.sqrt(getValue("v") * getValue("v") + getValue("радиус")
						* getValue("радиус")));
				setValue("v", Math.sqrt(getValue("h") * getValue("h") - getValue("радиус")
						* getValue("радиус")));
				setValue("радиус", Math.sqrt(getValue("h") * getValue("h") - getValue("v")
						* getValue("v")));
				setValue("v1", Math.sqrt(getValue("v") * getValue("v") + getValue("p")
						* getValue("p")));
				setValue("v", Math.sqrt(getValue("v1") * getValue("v1") - getValue("p")
						* getValue("p")));
				setValue("p", Math.sqrt(getValue("v1") * getValue("v1") - getValue("v")
						* getValue("v")));
			}
			// Koule
			if (currentName() == "koule")
			{
				// Sphere with radius радиус: V = 4πr³/3 and S = 4πr², with the cube root for r
				// taken through exp and logarithm. Example: r = 3 gives V = 36π ≈ 113.1, S = 36π
				// and d = 6.
				setValue("V", 4 * Math.PI * (getValue("радиус") * getValue("радиус") * getValue("радиус")) / 3);
				setValue("радиус", exp(logarithm(3 * getValue("V") / (4 * Math.PI)) / 3));
				setValue("S", 4 * Math.PI * getValue("радиус") * getValue("радиус"));
				setValue("радиус", Math.sqrt(getValue("S") / (4 * Math.PI)));
				setValue("радиус", getValue("d") / 2);
				setValue("d", getValue("радиус") * 2);
			}

			// Phranol
			if (currentName() == "phranol")
			{
				// Prism over a regular n-gon: the base keys repeat the regular polygon block, each
				// side face is the rectangle Ss = a·v, Spl = n·Ss = Opo·v, V = Spo·v and S = 2·Spo
				// + Spl.
				setValue("Opo", getValue("n") * getValue("a"));
				setValue("n", getValue("Opo") / getValue("a"));
				setValue("a", getValue("Opo") / getValue("n"));
				setValue("Spo", getValue("n") * getValue("a") * getValue("p") / 2);
				setValue("n", getValue("Spo") / (getValue("a") * getValue("p") / 2));
				setValue("a", getValue("Spo") / (getValue("n") * getValue("p") / 2));
				setValue("p", getValue("Spo") / (getValue("n") * getValue("a") / 2));
				setValue("радиус", Math.sqrt(getValue("p") * getValue("p") + getValue("a")
						* getValue("a") / 4));
				setValue("p", Math.sqrt(getValue("радиус") * getValue("радиус") - getValue("a")
						* getValue("a") / 4));
				setValue("a", Math.sqrt(4 * getValue("радиус") * getValue("радиус") - 4
						* getValue("p") * getValue("p")));
				setValue("alfa", (getValue("n") - 2) * Math.PI / getValue("n"));
				setValue("n", 2 * Math.PI / (Math.PI - getValue("alfa")));
				setValue("alfa", arctan(getValue("p") / (getValue("a") / 2)) * 2);
				setValue("p", Math.tan(getValue("alfa") / 2) * (getValue("a") / 2));
				setValue("a", getValue("p") / Math.tan(getValue("alfa") / 2) * 2);
				setValue("alfa", arcsin(getValue("p") / getValue("радиус")) * 2);
				setValue("p", Math.sin(getValue("alfa") / 2) * getValue("радиус"));
				setValue("радиус", getValue("p") / Math.sin(getValue("alfa") / 2));
				setValue("alfa", getValue("alfaS") * Math.PI / 180);
				setValue("alfaS", getValue("alfa") * 180 / Math.PI);
				setValue("Ss", getValue("a") * getValue("v"));
				setValue("a", getValue("Ss") / (getValue("v")));
				setValue("v", getValue("Ss") / (getValue("a")));
				// Ss-стенка,
				// Spl-боковая поверхность
				setValue("Spl", getValue("n") * getValue("Ss"));
				setValue("n", getValue("Spl") / getValue("Ss"));
				setValue("Ss", getValue("Spl") / getValue("n"));
				// Spl=Opo*v
				setValue("Spl", getValue("Opo") * getValue("v"));
				setValue("v", getValue("Spl") / getValue("Opo"));
				setValue("Opo", getValue("Spl") / getValue("v"));
				// Объём
				setValue("V", getValue("Spo") * getValue("v"));
				setValue("v", getValue("V") / getValue("Spo"));
				setValue("Spo", getValue("V") / getValue("v"));
				// Поверхность
				setValue("S", 2 * getValue("Spo") + getValue("Spl"));
				setValue("Spl", getValue("S") - 2 * getValue("Spo"));
				setValue("Spo", (getValue("S") - getValue("Spl")) / 2);
			}

			// Hranol
			if (currentName() == "hranol")
			{
				// Prism with any base given only by Opo and Spo: Spl = Opo·v, V = Spo·v and S =
				// 2·Spo + Spl. Example: Opo = 10, Spo = 6, v = 3 gives Spl = 30, V = 18 and S =
				// 42.
				setValue("Spl", getValue("Opo") * getValue("v"));
				setValue("v", getValue("Spl") / getValue("Opo"));
				setValue("Opo", getValue("Spl") / getValue("v"));
				setValue("V", getValue("Spo") * getValue("v"));
				setValue("v", getValue("V") / getValue("Spo"));
				setValue("Spo", getValue("V") / getValue("v"));
				setValue("S", 2 * getValue("Spo") + getValue("Spl"));
				setValue("Spl", getValue("S") - 2 * getValue("Spo"));
				setValue("Spo", (getValue("S") - getValue("Spl")) / 2);
			}

			// Kvrstva
			if (currentName() == "kvrstva")
			{
				// Layer of a sphere between two parallel circles of radii p1 and p2 at distance v:
				// V = πv(3p1² + 3p2² + v²)/6, curved area Spl = 2π·радиус·v, and S adds the two
				// circle areas Sp1 and Sp2.
				setValue("V", Math.PI * getValue("v") / 6
						* (3 * getValue("p1") * getValue("p1") + 3 * getValue("p2") * getValue("p2")
						+ getValue("v") * getValue("v")));
				setValue("S", getValue("Sp1") + getValue("Sp2") + getValue("Spl"));
				setValue("S", Math.PI * (getValue("p1") * getValue("p1") + getValue("p2") * getValue("p2")) + 2
						* Math.PI * getValue("радиус") * getValue("v"));
				setValue("радиус", getValue("Spl") / (2 * Math.PI * getValue("v")));
				setValue("v", getValue("Spl") / (2 * Math.PI * getValue("радиус")));
				setValue("Spl", 2 * Math.PI * getValue("радиус") * getValue("v"));
				setValue("Sp1", Math.PI * getValue("p1") * getValue("p1"));
				setValue("Sp2", Math.PI * getValue("p2") * getValue("p2"));
				setValue("p1", Math.sqrt(getValue("Sp1") / (Math.PI)));
				setValue("p2", Math.sqrt(getValue("Sp2") / (Math.PI)));
			}

			// Kusec
			if (currentName() == "kusec")
			{
				// Cap of a sphere with base radius p and height v: V = πv(3p² + v²)/6 and Spl =
				// 2π·радиус·v. Example: p = 3, v = 1 gives V = π(27 + 1)/6 ≈ 14.66.
				setValue("V", Math.PI * getValue("v") / 6
						* (3 * getValue("p") * getValue("p") + getValue("v") * getValue("v")));
				setValue("S", getValue("Sp") + getValue("Spl"));
				setValue("S", Math.PI * (getValue("p") * getValue("p")) + 2 * Math.PI * getValue("радиус")
						* getValue("v"));
				setValue("радиус", getValue("Spl") / (2 * Math.PI * getValue("v")));
				setValue("v", getValue("Spl") / (2 * Math.PI * getValue("радиус")));
				setValue("Spl", 2 * Math.PI * getValue("радиус") * getValue("v"));
				setValue("Spl", getValue("S") - getValue("Sp"));
				setValue("Sp", Math.PI * (getValue("p") * getValue("p")));
				setValue("Sp", getValue("S") - getValue("Spl"));
				setValue("p", Math.sqrt(getValue("Sp") / Math.PI));
			}

			// Kkuzel
			if (currentName() == "kkuzel")
			{
				// Frustum of a cone with radii r1 and r2, height v and slant s: V = πv(r1² + r1·r2
				// + r2²)/3 and Spl = π(r1 + r2)s. Example: r1 = 2, r2 = 1, v = √3 gives s = √(1 +
				// 3) = 2 and Spl = 6π.
				setValue("V", Math.PI * getValue("v")
						/ 3
						* (getValue("r1") * getValue("r1") + getValue("r1") * getValue("r2") + getValue("r2")
						* getValue("r2")));
				setValue("S", getValue("Sp1") + getValue("Sp2") + getValue("Spl"));
				setValue("S", Math.PI * (getValue("r1") * getValue("r1")) + Math.PI * getValue("r2") * getValue("r2")
						+ Math.PI * getValue("s") * (getValue("r1") + getValue("r2")));
				setValue("r1", Math.sqrt((getValue("Sp1") / Math.PI)));
				setValue("r2", Math.sqrt((getValue("Sp2") / Math.PI)));
				setValue("v", (3 * getValue("V"))
						/ (Math.PI * (getValue("r1") * getValue("r1") + getValue("r1") * getValue("r2") + getValue("r2")
						* getValue("r2"))));
				setValue("Spl", Math.PI * (getValue("r1") + getValue("r2")) * getValue("s"));
				setValue("Spl", getValue("S") - (getValue("Sp1") + getValue("Sp2")));
				setValue("Sp1", Math.PI * (getValue("r1") * getValue("r1")));
				setValue("Sp1", getValue("S") - (getValue("Sp2") + getValue("Spl")));
				setValue("Sp2", Math.PI * (getValue("r2") * getValue("r2")));
				setValue("Sp2", getValue("S") - (getValue("Sp1") + getValue("Spl")));
				setValue("s", getValue("Spl") / (Math.PI * (getValue("r1") + getValue("r2"))));
				setValue("s", Math.sqrt((getValue("r1") - getValue("r2"))
						* (getValue("r1") - getValue("r2")) + getValue("v") * getValue("v")));
			}

			// Kjehlan
			if (currentName() == "kjehlan")
			{
				// Frustum with square bases: a1 = √Sp1 and a2 = √Sp2, V = v(Sp1 + √(Sp1·Sp2) +
				// Sp2)/3 and S = Sp1 + Sp2 + Spl. Example: Sp1 = 16, Sp2 = 4, v = 3 gives V = 16 +
				// 8 + 4 = 28.
				setValue("V", getValue("v")
						/ 3
						* (getValue("Sp1") + Math.sqrt(getValue("Sp1") * getValue("Sp2")) + getValue("Sp2")));
				setValue("S", getValue("Sp1") + getValue("Sp2") + getValue("Spl"));
				setValue("a1", Math.sqrt(getValue("Sp1")));
				setValue("a2", Math.sqrt(getValue("Sp2")));
				setValue("v", (3 * getValue("V"))
						/ (getValue("Sp1") + Math.sqrt(getValue("Sp1") * getValue("Sp2")) + getValue("Sp2")));
				// Each side face is a trapezoid whose height is the face slant √(v² + ((a1 − a2)/2)²).
				setValue("Spl", 2 * (getValue("a1") + getValue("a2")) * Math.sqrt(getValue("v") * getValue("v")
						+ (getValue("a1") - getValue("a2")) / 2 * ((getValue("a1") - getValue("a2")) / 2)));
				setValue("Spl", getValue("S") - (getValue("Sp1") + getValue("Sp2")));
				setValue("Sp1", getValue("a1") * getValue("a1"));
				setValue("Sp1", getValue("S") - (getValue("Sp2") + getValue("Spl")));
				setValue("Sp2", getValue("a2") * getValue("a2"));
				setValue("Sp2", getValue("S") - (getValue("Sp1") + getValue("Spl")));
			}

			// Jehlan
			if (currentName() == "jehlan")
			{
				// Pyramid with any base area Sp: V = Sp·v/3 and S = Sp + Spl, each with its
				// inverses. Example: Sp = 9, v = 4 gives V = 12.
				setValue("V", getValue("Sp") * getValue("v") / 3);
				setValue("Sp", (3 * getValue("V")) / getValue("v"));
				setValue("v", (3 * getValue("V")) / getValue("Sp"));
				setValue("S", getValue("Sp") + getValue("Spl"));
				setValue("Sp", getValue("S") - getValue("Spl"));
				setValue("Spl", getValue("S") - getValue("Sp"));
			}
			// A pass in which changed stayed false ends the loop by setting pass to passLimit, so further
			// passes would only repeat the same values.
			if (!changed) pass = passLimit;
			// The hard cap: on the hundredth pass error is set and the loop is ended the same way,
			// through pass = passLimit.
			if (pass >= 100)
			{
				error = true;
				pass = passLimit;
			}
			// Any error set during this pass also ends the loop here, after the whole pass has run.
			if (error)
			{
				pass = passLimit;
			}
		}
		// On error the same clearComputed(true) call made before the passes is repeated, before rounding
		// and redrawing.
		if (error) clearComputed(true);
		// roundAll() runs once, after the passes, so every pass has worked on the values as
		// setValue received them; repaint() then asks the canvas to redraw.
		roundAll();
		repaint();
	}

    /*
     * Holds the state of a formula calculator screen and a unit convertor, plus the routines that work
     * on its network of named nodes. A node can point to a parent through a factor and an offset.
     * findNode walks that chain to the root, and getValue and setValue use the combined scale
     * and offset to read or write the root's value in the named node's units. The shared fields
     * chainOffset, scale, currentValue, emptyRead, changed and error carry results from one call to the next,
     * so findNode must run just before its scale is used. roundTo and its helpers round decimal
     * strings digit by digit.
     */
    // Canvas of the calculator: recalculating the screen, finding and setting
    // node values, and rounding and formatting number strings.

    // This method sets up the equation solver for calculation
    private void recalculate() {
	double[] values;
	int a;

	// Save the equation parameters:
	saveCalculation();

	// Execute the calculation procedure:
	solve();

	// Read the values of the linked source nodes:
	values = new double[nextCalculations[nextIndex].links.length];

	// Source values are collected while the old category is still active, because getValue
	// resolves names against the current calculations array. The values array keeps them across the
	// category switch below.
	for (a = 0; a < nextCalculations[nextIndex].links.length; a++) {
	    values[a] = getValue(nextCalculations[nextIndex].links[a].source);
	}

	// Switch to the button's category:
	shapeIndex = findCategoryIndex( nextCalculations[nextIndex].category );
	// If any source node was empty, getValue left emptyRead set. The next setValue call then
	// discards its value and clears the flag, unless something in between resets it.
	initParams();

	// Set the previously saved values to the
	// target nodes:
	for (a = 0; a < nextCalculations[nextIndex].links.length; a++) {
	    setValue(nextCalculations[nextIndex].links[a].target, values[a]);
	}

	setMenu(2);
	solve();
	repaint();
    }

    // This method calculates the actual number representing the
    // input value given to the unit convertor.
    private void updateResult() {
	double coef, temp;

	// An empty input gives an empty result and does no parsing. Any other text that is not a
	// number makes Double.parseDouble below throw NumberFormatException, and this method does not
	// catch it.
	if (inputText == "") {
	    outputText = ""; 
	} else {
	    // The unit convertor formula is
	    // newValue = oldValue * factor + offset

	    // 1. The factor of the new unit in relation
	    // to the base unit,
	    coef = choices[targetUnitIndex].factor / choices[sourceUnitIndex].factor;

	    // 2. and the offset of the same:
	    temp = choices[targetUnitIndex].offset - choices[sourceUnitIndex].offset * coef;

	    // 3. are ran through the formula above here:
	    temp = (Double.parseDouble(inputText) * coef) + temp;

	    // 4. And made into a string here:
	    outputText = ""+temp;
	}

	repaint();
    }

    // Returns the currently selected equation's name
    private String currentName() {
	// shapeIndex is a category position, so it is mapped through order before it indexes formulas.
	return formulas[order[shapeIndex]].name;
    }

    // Returns the scaled value of the given node
    private double getValue(String name) {
	int q;

	// Look for the node of the given name:
	q = findNode( name, true );

	// Convert the contents of the node on the spot
	// and assign it
	if (calculations[q].value == "") {
	    // An empty node reads as 1.0, and emptyRead records that the read was not a real value.
	    currentValue = 1.0;
	    emptyRead = true;
	} else {
	    currentValue = Double.parseDouble( calculations[q].value );
	}

	// Scale the parameter value
	currentValue = (currentValue * scale) + chainOffset;
	return currentValue;
    }
  
    // Searches for the node having the given name
    // and returns its index to the nodes array.
    private int findNode(String name, boolean find) {
	int q, cnt;
	boolean found;

	// The scaling state is reset on every call. A plain lookup with find false therefore also
	// leaves scale 1 and offset 0.
	q = -1;
	chainOffset = 0.0;
	scale = 1.0;

	// Look for the correct node based on the `name'
	// parameter:
	for (cnt = 0; cnt < fieldCount; cnt++) {
	    // Only the first node with a matching name is used.
	    if (stringsEqual(calculations[cnt].name, name)) {
		q = cnt; break;
	    }
	}

	// If the `find' parameter is true, the routine also
	// computes the combined scaling and moving
	// parameters for the node:
	if (find) {
	    // When find is true, the returned index is that of the chain's root, not of the named
	    // node.
	    found = false; cnt = 0;

	    while (!found) {
		if (calculations[q].parent != -1) {
		    // The node is linked to a parent, so
		    // continue searching
		    scale *= calculations[q].factor;
		    // Example chain: A (factor 2, offset 3) points to B (factor 10, offset 1), which
		    // points to root C. The first step gives scale 2 and chainOffset 3. The second gives
		    // scale 20 and chainOffset 3*10+1 = 31. An getValue("A") then returns C's value * 20
		    // + 31.
		    chainOffset = (chainOffset * calculations[q].factor) + calculations[q].offset;
		    q = calculations[q].parent;
		} else {
		    // Top node of parent-network was
		    // reached
		    found = true;
		}
		
		// Search the maximum amount of nodes
		cnt++;
		// The step counter caps the walk at fieldCount+1 steps, so a parent cycle cannot loop
		// forever.
		if (cnt > fieldCount) found = true;
	    }
	}

	if (q == -1) System.out.print("!! \u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440:" + name + "\n");
	return q;
    }

    // Sets the values for the currently searched parameter
    // nodes given the name and the value of the node.
    private void setValue(String name, double value) {
	int q;
	boolean invalid;

	// Find the correct node and initialize the utility
	// variables of the method
	if (emptyRead == false) {
	    // From here on, q is the root index and chainOffset and scale describe the chain, as used by
	    // the inverse scaling below.
	    q = findNode( name, true );
	    invalid = false;

	    // We need to detect if the given value is
	    // actually correctly formatted as a number
	    try {
		Double.parseDouble(""+value);
	    } catch (NumberFormatException exception) {
		invalid = true;
	    }

	    // Only positive values are accepted
	    if (value <= 0) {
		// Zero and negative values set error and leave every node unchanged.
		invalid = true;
	    }

	    if (invalid == true) {
		error = true;
	    } else {
		// Undo the combined scaling of the node
		value = (value - chainOffset) / scale;

		// If the node already has some value
		// assigned
		if (calculations[q].value != "") {
		    // Check the change that we are
		    // proposing
		    if (Math.abs(Double.parseDouble( calculations[q].value ) - value) >= 0.01) {
			// If the node is not computed,
			if (calculations[q].computed == false) {
			    // clear the computed
			    // values:
			    clearComputed( false );
			    error = false;

			    passLimit = pass + fieldCount;
			}

			// Set the given values
			calculations[q].value = ""+value;
			changed = true;
			calculations[q].overwritten = true;
		    }
		} else {
		    // If the node was previously
		    // vacant, set the appropriate
		    // values
		    calculations[q].value = ""+value;
		    // A previously empty node takes the value without being flagged as overwritten.
		    changed = true;
		}
		
		System.out.print("   "+name+"  "+value + "\n");
	    }
	} else {
	    // A node read before had no value,
	    // so the value is discarded
	    System.out.print("   "+name+"  "+"---" + "\n");
	}

	if (error) System.out.print("   chyba" + "\n");
	// The emptyRead flag can now be removed
	emptyRead = false;
    }

    // This method resets all calculation values of
    // the equation seek
    private void resetValues() {
	int p;

	for (p = 0; p < fieldCount; p++) {
	    calculations[p].value = "";
	    calculations[p].computed = false;
	    calculations[p].overwritten = false;
	    // A parent of -1 makes every node its own root for findNode.
	    calculations[p].parent = -1;
	}

	repaint();
    }

    // Removes the calculated values of a previous
    // round of the equation calculation procedure
    private void clearComputed(boolean resetMarks) {
	int p;

	for (p = 0; p < fieldCount; p++) {
	    // The node contains some calculated values,
	    // so that those values can be cleared now
	    if (calculations[p].computed == true) {
		// Only computed nodes lose their values, which are the ones that were empty when markEmpty
		// last ran.
		calculations[p].value = "";

		// According to `resetMarks', also the equation
		// status can be reset, so that it
		// can be calculated again if needed
		if (resetMarks == true) {
		    calculations[p].computed = false;
		}

		// The overwritten status of the node is reset too
		calculations[p].overwritten = false;
	    }
	}

	repaint();
    }

    // This method removes the overwritten status of all nodes
    private void clearOverwritten() {
	int a;

	for (a = 0; a < fieldCount; a++) {
	    calculations[a].overwritten = false;
	}
    
	repaint();
    }

    // This method marks every node that has no value
    // and unmarks all the others
    private void markEmpty()
  {
    int p;
  
    for (p=0; p<fieldCount; p++)
      {
      if (calculations[p].value == "")
	{
	// This records the set of nodes that clearComputed will later empty again.
	calculations[p].computed = true;
	}
	else calculations[p].computed = false;
      }
    
    repaint();
    }

  
  private double arcsin(double arg)
  {
  //Outside of -1..1 the square root would be taken of a negative number,
  //so return the Not a Number -value
  if((arg < -1.0) || (arg > 1.0)) return Double.NaN;
  //The value to whole number things:
  else if (arg == -1.0) return  -Math.PI/2;
  else if (arg == 1.0) return  Math.PI/2;
  //Finally:
  return arctan(arg/Math.sqrt(1-arg*arg));
  }

  private double arccos(double arg)
  {
  double retval;
  if ((retval=arcsin(arg)) == Double.NaN) return retval;
  // Uses the identity acos(x) = pi/2 - asin(x).
  return Math.PI /2 - retval;
  }

  //Compute arctan(s) for double precision argument s
  private static double arctan(double s)
  {
  //s is the value to find arctangent for
  double sq3 = Math.sqrt(3.0);
  double twopi = Math.PI*2;

  boolean negative = false;
  boolean reciprocal = false;
  //n is the number of times pi/6 has to be added to the result
  int n;

  double poly1, poly2, sSquared, step, result;

  if ((s) < 0.0)
    {
    negative = true;
    s= -(s);
    }
  // For s above 1, the identity atan(s) = pi/2 - atan(1/s) is applied later through reciprocal.
  if ((s) > 1.0)
    {
    reciprocal = true;
    s=1.0/(s);
    }
  n=0;

  //Reduce the argument below tan(pi/12), each step takes pi/6 from the angle
  while (s > (twopi)/24)
    {
    n=n+1;
    step = 1.0 / (s + sq3);
    // This is tan(t - pi/6) for s = tan(t), so each pass lowers the angle by pi/6, and n counts
    // the passes to add back.
    s = ((s * sq3) -1) * step;
    }

  //Now that the reduction is complete compute the appropriate ratio:
  sSquared = s*s;
  poly1 = 0.55913709 / (sSquared + 1.4087812);
  poly2 = (poly1 + 0.60310579) - sSquared * 0.05160454;
  //Finally:
  result = poly2 * s;

  while (n  >  0)
    {result=(result)+((twopi))/12;
    n=n-1;
    }

  if ((reciprocal) == true)
    {result=(twopi)/4-(result);}
  if ((negative) == true) result=-(result);
	
  return result;
  }


  //This function converts the accented characters
  //to the corresponding plain characters
  //and when supplied with multiple versions of the character,
  //it will produce only one as output.
  static private char normalizeChar(char letter)
  {
		
  if(letter =='Á') letter='a';
  // Uppercase Č maps to lowercase č, which the later check for č then turns into c. The order of
  // these checks therefore matters.
  if(letter =='Č') letter='č';
  if(letter =='Ď') letter='d';
  if(letter =='É') letter='e';
  if(letter =='Í') letter='i';
  if(letter =='Ľ') letter='l';
  if(letter =='Ĺ') letter='l';
  if(letter =='Ň') letter='n';
  if(letter =='Ó') letter='o';
  if(letter =='Ŕ') letter='r';
  if(letter =='Š') letter='s';
  if(letter =='Ť') letter='t';
  if(letter =='Ú') letter='u';
  if(letter =='Ý') letter='y';
  if(letter =='Ž') letter='z';

  if(letter =='á') letter='a';
  if(letter =='ä') letter='a';
  if(letter =='č') letter='c';
  if(letter =='ď') letter='d';
  if(letter =='é') letter='e';
  if(letter =='í') letter='i';
  if(letter =='ľ') letter='l';
  if(letter =='ĺ') letter='l';
  if(letter =='ň') letter='n';
  if(letter =='ó') letter='o';
  if(letter =='ŕ') letter='r';
  if(letter =='š') letter='s';
  if(letter =='ť') letter='t';
  if(letter =='ú') letter='u';
  if(letter =='ý') letter='y';
  if(letter =='ž') letter='z';
    
  return letter;  
  }

  //Rounds all node values to 6 decimal places
  private void roundAll()
  {
  int a;

  for (a=0; a < fieldCount; a++)
    {
    // A value that already has six or fewer decimals, including an empty string, is returned
    // unchanged by roundTo.
    calculations[a].value = roundTo(calculations[a].value, 6);
    }
  }


  //Rounds the given number string to numberOfDecimals decimal places.
  private String roundTo(String decimal, int numberOfDecimals)
	{
	StringBuffer temp;
	int c, e, d, start, difference;
	String truncated, result;

	int carry;

	//The number of decimal places in decimal:
	d = countDecimals(decimal);

	//If the given argument already holds no more decimal places than numberOfDecimals,
	//or is written with an exponent, as in "1.23456789E7", just return the given argument
	if (decimal.indexOf('E') >= 0) return decimal;
	if ((difference=d-numberOfDecimals) <=0) return decimal;
	
	//Truncate the number, keeping one extra
	//decimal place for the rounding
	truncated = truncateChars(decimal, difference);
	
	//The number of decimal places in truncated:
	c=countDecimals(truncated);

	//Remove the decimal dot from the string
	//and allocate space for the new characters
	temp = new StringBuffer( removeDecimalPoint(truncated) );

	//Set carry to being 1 if the last digit is 5..9
	d= Integer.parseInt(""+temp.charAt(temp.length()-1));
	carry = (d >= 5) ? 1 : 0;

	//Replace the last digit of the top by 0
	temp.setCharAt(temp.length()-1,'0');

	//Is the first character of the number the minus sign?
	if( temp.charAt(0)=='-') start=1; else start=0;

	// Example: rounding "2.34567" to 3 gives truncated "2.3456", c 4, digits "23450" with carry 1. At
	// index 3, 5+1 becomes 6, giving "23460". Inserting the point gives "2.3460", and stripping
	// zeros gives "2.346".
	e=temp.length()-2;

	//Start adding carry from the end of decimals
	while (e >= start)
		{
		d = Integer.parseInt(""+temp.charAt(e));
		d+= carry;

		if (d >= 10)
			{
			d -= 10;
			carry = 1;
			}
		else carry = 0;

		//Replace the current digit in the value 
		temp.setCharAt(e, (new StringBuffer(2)).append(""+d).charAt(0));
		
		//A carry out of the first digit adds a new leading 1
		if (e==start && (carry==1)) temp.insert(start, '1');
		e--;
		// Once no carry remains, the digits further left are unchanged.
		if (carry==0) break;
		}

	result = temp.toString();
	// c+1 is passed because insertDecimalPoint places the point at length+1-points, which leaves c
	// digits after it.
	result = insertDecimalPoint(result, c+1);
	//Cut the trailing zeros
	result = stripTrailingZeros(result);

	return result;
	}


  //Removes count-1 characters from the end of value
  private static String truncateChars(String value, int count)
  {
  StringBuffer buffer;
  buffer = new StringBuffer(50);
  buffer.append(value);

  int i;
  // The loop starts at 1, so a count of 1 or less removes nothing.
  for(i=1;i<count;++i)
  	{
  	buffer.deleteCharAt(buffer.length()-1);
  	}

  return buffer.toString();
  }


  //Returns the number of decimal places in given argument
  private int countDecimals(String decimals)
  {
  //temp is a workbuffer
  StringBuffer temp;
  int a,b;

  b=0;
  temp= new StringBuffer(50);
  temp.append(decimals);

  //The decimals string can contain the decimal point
  if ( hasDecimalSeparator(decimals) )
    {
    //Find the decimal point and save its index into b
    for(a=0;a<temp.length();++a)
      {
      if ((temp.charAt(a)=='.') || (temp.charAt(a)==',')) {b=a;break;}
      }
    }
  else //no decimal point here! So analyze the last character:
    {
    // With no separator, b points at the last character and the result is 0.
    b=temp.length()-1;
    }

  // Example: "12.345" has its separator at 2, so 6-2-1 = 3 decimals.
  return (temp.length() - b -1);
  }



  private static String removeDecimalPoint(String input)
	{
	StringBuffer temp;
	int a;

	temp = new StringBuffer(50);
	temp.append(input);
	
	for (a=0; a< temp.length(); ++a)
		{
		if ((temp.charAt(a)=='.')||(temp.charAt(a)==','))
			{
			// Only the first dot or comma is removed.
			temp.deleteCharAt(a); 
			break;
			}
		}
	return temp.toString();
	}


  private static String insertDecimalPoint(String digits, int points)
  {
  StringBuffer buffer;

  buffer = new StringBuffer(50);
  buffer.append(digits);

  //If given no points, just append the dot
  if(points==0) buffer.append("."); else buffer.insert(digits.length() + 1 - points, '.');

  return buffer.toString();
  }


  
private String stripTrailingZeros(String number)
  {
  StringBuffer buffer;

  buffer = new StringBuffer(50);
  buffer.append(number);

  //Remove the zeros at the end of the decimal part
  for (int a=buffer.length()-1; a > (buffer.length()-countDecimals(number) -1); a--)
  	{
	if (buffer.charAt(a)=='0') {buffer.deleteCharAt(a);continue;}
	else {break;}
	}
  

  // A number whose decimals were all zeros loses its dangling separator as well. This check covers
  // only the dot, not a comma.
  if (buffer.charAt(buffer.length()-1) == '.') buffer.deleteCharAt(buffer.length()-1);

  return buffer.toString();
  }

  //This function returns true when the number 
  //contains a decimal marker
  private static boolean hasDecimalSeparator(String number)
  {
  int a;
  boolean b;
  StringBuffer temp;

  temp = new StringBuffer(50);
  temp.append(number);

  //Both the dot and the comma are accepted as decimal marker
  b=false;

  for (a=0;a<temp.length();++a)
    {
    if ((temp.charAt(a)=='.') || (temp.charAt(a)==',')) {b=true;break;}
    }

  return b;
  }
}
