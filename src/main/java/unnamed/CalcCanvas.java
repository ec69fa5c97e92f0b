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
     * viewWidth is the visible height that every clampScroll branch compares the bottom of the
     * kept rows against.
     */
    public int screenWidth; //sirka platna
    /**
     * Used throughout paint as the canvas height: the clear, the culling tests and every 16-pixel
     * bottom bar are placed against it.
     */
    public int viewWidth; //vyska platna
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
     * Number of entries in the screen-1 list; valid positions are 0 to cursor - 1.
     *
     * Row count of the screen 1 list; initFigures sets it to 31 to match the formulas array, and
     * clampScroll uses it to stop scrolling past the last row.
     */
    public int cursor;
    /**
     * Current position in the screen-1 list, kept in the range 0 to cursor - 1 by keyPressed.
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
    public char decimalSeparator;
    /**
     * Rows of screen 2, also listed on screen 12 as calculations[0] to calculations[cursorX-2].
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
     * Height of the screen 2 header band; cursorY2 is the vertical scroll subtracted from every y
     * on that screen.
     */
    public int calcHeight;
    /**
     * Set by initParams: optCountX becomes the loaded picture's height plus 5, or 0 when there is
     * no picture, and cursorY2 is always reset to 0.
     */
    public int optCountX;
    public int cursorY2;
    /**
     * Picture for the current shape, or null when its resource could not be loaded. It is cleared
     * before every load attempt, so it never holds an earlier shape's image after initParams.
     */
    public Image background;
    public Picture[] pictures;
    /**
     * Set by loadShapeImages to the number of consecutive _v images found, which is also the count
     * of filled pictures slots.
     */
    public int blockCount;
    /**
     * Header height on screen 3; cursorColumn is that screen's scroll, and blockCount is the
     * number of pictures drawn.
     */
    public int blockBase;
    public int cursorColumn;
    public Image[] digitImages;
    /**
     * Reused by loadTileImages as its image counter; after loading it equals the number of filled
     * digitImages slots.
     */
    public int lastKey;
    /**
     * Index into digitImages of the single image centred on screen 11.
     */
    public int радиус;
    public Button[] buttons;
    /**
     * Screen 4 row count; pageIndex is the selected row, frameDelay the row height, historyTop the
     * header height and ntCountX the scroll.
     */
    public int lessonCount;
    public int pageIndex;
    public int frameDelay;
    public int ntCountX;
    public int historyTop;
    public ColorSetting[] colorSettings;
    /**
     * Screen 5 row count; dragStartX is the selected row, colorRowHeight the row height,
     * choiceStart the header height and choiceCount the scroll.
     *
     * Bounds the loops of loadColors and saveColors, so it must not exceed colorSettings.length.
     */
    public int colorCount;
    public int colorRowHeight;
    public int dragStartX;
    public int choiceCount;
    public int choiceStart;
    public int markerY;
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
     * Holds indexes into formulas. findCategoryIndex searches only its first cursor entries and
     * returns a position in this array, not a formula index.
     */
    // Maps the active category to its index in the formula array
    public int[] order;
    /**
     * Screen 6 row height; digitsCount is the selected row, angleUnit the header height,
     * formulaScroll the scroll and orderCount the row count.
     */
    public int formulaHeight;
    public int digitsCount;
    public int formulaScroll;
    public int angleUnit;
    public int orderCount;
    /**
     * Screen 12 row height; cursorX2 is the selection, gridRows the header height, boundary
     * the scroll, and historyPos the row given a filled square.
     */
    public int errorCode;
    public int cursorX2;
    public int boundary;
    public int gridRows;
    public int cursorX;
    /**
     * Selection on screen 12: 0 means no history entry, and k means history entry k - 1.
     */
    public int historyPos;
    public String additiveLabel;
    public String helpText;
    // The unit convertor input and result strings
    public String inputText;
    public String outputOld;
    /**
     * Selected row on screen 7; loadSlot is its row count, bigSize the row height, operationsTop
     * the header height and recordId the scroll.
     */
    public int selectedTransform;
    public int loadSlot;
    public int recordId;
    public int operationsTop;
    public int bigSize;
    public Operation[] operations;
    public int quantityCount;
    public int operationIndex;
    // The units of the convertor
    public Choice[] choices;
    public int labelCount;
    // The base unit choice for the convertor
    public int baseUnitIndex;
    // The target unit choice for the convertor
    public int defaultUnitIndex;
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
    public int homeScreen;
    /**
     * Scratch buffer rebuilt from the input string on every editInput call.
     */
    public StringBuffer originalInput;
    /**
     * Cleared at the start of every solve() call, before the first pass.
     */
    // Set when a node read during recalculation had no value
    public boolean busy;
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
     * when they return.
     */
    public boolean decimalEntered;
    /**
     * True when the language screen was reached in a flow that must show the about screen next and
     * then go to screen 1.
     */
    public boolean confirming;
    /**
     * Pass counter, raised by one at the top of every pass; solve() also overwrites it with pm to
     * end the loop early.
     */
    public int it;
    /**
     * Upper bound of the pass loop, fieldCount + 1; assigning it to `it` is how solve() leaves the loop,
     * because the loop runs only while it < pm.
     */
    // Set to it + fieldCount when computed values are cleared
    public int pm;
    public boolean constVal;
    /**
     * Rows of at least three ints read as red, green, blue; screen 8 draws one cell per row, and
     * screen 5 indexes it through each setting's colorIndex.
     */
    public int[][] colorTable;
    public int cellCount;
    /**
     * Selected cell on screen 8; footerHeight is the grid's top offset and gridScrollY its scroll.
     */
    public int inputValue;
    public int cellWidth;
    public int cellHeight;
    public int gridScrollY;
    public int footerHeight;
    public LanguageItem[] languageItems;
    public int languageCount;
    public int selectedLanguage;
    public int languageRowHeight;
    public int calcScroll;
    /**
     * Header height on screen 9; calcScroll is that screen's scroll.
     */
    public int languageTop;
    public ColorLabel[] aboutLines;
    public int aboutCount;
    /**
     * Line pitch on screen 10; aboutPos is the scroll subtracted from every line.
     */
    public int aboutScroll;
    public int aboutPos;
    public Dialog[] dialogs;
    public int dialogIndex;
    public Result[] history;
    public int historyCount;
    /**
     * Selected row on screen 13; historyMax is the row height, bestScore the header height and
     * historyOffset the scroll.
     */
    public int historyScroll;
    public int historyMax;
    public int historyOffset;
    public int bestScore;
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
     * On screen 1, decorImage2 marks formulas whose marked flag is false and decorImage3 marks those
     * where it is true.
     */
    public Image decorImage2;
    public Image decorImage3;
    // Combined offset and factor of the node found last
    public double minValue;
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
     * Non-null while a delete-repeat Engine created by editInput is running on decodeOutputBuffer,
     * which keeps editInput from starting a second one; keyReleased sets its ran flag and clears both
     * references.
     */
    public Engine loadSaveBuffer;
    /**
     * Cleared the same way by keyReleased when one of the scroll keys is released.
     */
    public KeyRepeater keyRepeater;
    public Thread decodeOutputBuffer;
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
     * backCommand, backToList, backCommand2 and the other back_ commands share one label but are distinct
     * objects, so a listener can tell them apart by reference rather than by their text.
     */
    public Command backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command backToList = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command backCommand2 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command selectAltCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command backCommand3 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command editCommand = new Command("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c", Command.SCREEN, 1);
    public Command setCommand2 = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command originalCommand = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", Command.SCREEN, 1);
    public Command backCommand4 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command setCommand3 = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command originalCommand2 = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", Command.SCREEN, 1);
    public Command backCommand5 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command chooseCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command okCommand = new Command("OK", Command.SCREEN, 1);
    public Command backCommand6 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command pasteCommand = new Command("\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c", Command.SCREEN, 1);
    public Command backCommand7 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command selectCommand4 = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command backCommand8 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command selectCommand5 = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
    public Command backCommand9 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    /**
     * okAltCommand is created with type Command.BACK, unlike okCommand and okCommand3, which use
     * Command.SCREEN; a device may place it differently.
     */
    public Command okAltCommand = new Command("OK", Command.BACK, 1);
    public Command backCommand10 = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
    public Command okCommand3 = new Command("OK", Command.SCREEN, 1);
    public Command deleteCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c", Command.SCREEN, 1);

    public CalcCanvas(MainCl mainMidlet, Display display) {
        midlet = mainMidlet;
        // Full-screen mode is switched on before getWidth() and getHeight() are read, so the
        // stored size covers the whole display and not an area reduced by a title or soft-key bar.
        setFullScreenMode(true);
        screenWidth = getWidth();
        viewWidth = getHeight();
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
                    // confirming is not assigned anywhere in this code, so any value it has
                    // here must be set during the earlier steps or by other code.
                    if (confirming) {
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
     * the bottom. Colours mostly come from findDimensions(key), whose entries 0, 1 and 2 are passed as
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
		g.fillRect(0, 0, screenWidth, viewWidth);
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
			g.fillRect(5, viewWidth - 10, (loadStep * (screenWidth - 10)) / loadStepCount, 4);

		}
		//---------------------------------------------------seznam vzorcu
		if (screen == 1) {
			for (int i = 0; i < cursor; i++) {
				// Rows outside the view are skipped. For example, with rowHeight 30 and scrollY
				// 100, row 2 ends at 2*30+1-100+30 = -9 and is skipped, while row 3 ends at 21 and
				// is drawn.
				if (i * rowHeight + 1 - scrollY + rowHeight >= 0 && i * rowHeight - scrollY <= viewWidth) {
					if (i == shapeIndex) {
						g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
					} else {
						g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
					}
					g.fillRect(1, i * rowHeight + 1 - scrollY, screenWidth - 2, rowHeight - 1);
					// The icon sits at x 2 and text starts at x 34, leaving room for the icon.
					if (formulas[order[i]].icon != null) g.drawImage(formulas[order[i]].icon, 2, i * rowHeight + 2 - scrollY, g.TOP | g.LEFT);
					g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
					g.drawString(formulas[order[i]].label, 34, i * rowHeight + 2 - scrollY, g.TOP | g.LEFT);
					// The marker image is placed 11 pixels above the row's bottom edge, under the
					// name.
					if (!formulas[order[i]].marked) g.drawImage(decorImage2, 34, i * rowHeight + rowHeight - 11 - scrollY, g.TOP | g.LEFT);
					else g.drawImage(decorImage3, 34, i * rowHeight + rowHeight - 11 - scrollY, g.TOP | g.LEFT);
				}
			}
			// Drawn after the rows, so the bar overlays the last visible row.
			if (decimalSeparator != '0') {
				g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
				g.fillRect(0, viewWidth - 16, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString("Фильтр:" + decimalSeparator, 2, viewWidth - 14, g.TOP | g.LEFT);
			}

		}

		//---------------------------------------------------zadavani udaju vzorce
		if (screen == 2) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - cursorY2, screenWidth - 2, calcHeight - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].label, screenWidth / 2, 1 - cursorY2, g.TOP | g.HCENTER);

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
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, calcHeight + i * fieldRowHeight + 1 - cursorY2, columnWidth - 1, fieldRowHeight - 1);
				g.fillRect(columnWidth + 1, calcHeight + i * fieldRowHeight + 1 - cursorY2, screenWidth - columnWidth - 2, fieldRowHeight - 1);
				// Result rows and input rows use different keys; the linked flag then overrides
				// either with its own error key.
				if (calculations[i].marked) {
					g.setColor((findDimensions("vysledok"))[0], (findDimensions("vysledok"))[1], (findDimensions("vysledok"))[2]);
					if (calculations[i].linked) g.setColor((findDimensions("chybnyvysledok"))[0], (findDimensions("chybnyvysledok"))[1], (findDimensions("chybnyvysledok"))[2]);
				} else {
					g.setColor((findDimensions("udaj"))[0], (findDimensions("udaj"))[1], (findDimensions("udaj"))[2]);
					if (calculations[i].linked) g.setColor((findDimensions("chybnyudaj"))[0], (findDimensions("chybnyudaj"))[1], (findDimensions("chybnyudaj"))[2]);
				}
				g.drawString(calculations[i].label, 1, calcHeight + i * fieldRowHeight + 2 - cursorY2, g.TOP | g.LEFT);
				g.drawString(calculations[i].value, columnWidth + 2, calcHeight + i * fieldRowHeight + 2 - cursorY2, g.TOP | g.LEFT);
				// The text cursor is a 1-pixel-wide rectangle placed just after the value text, so
				// it follows the typed content.
				if (i == fieldIndex && fieldIndex < fieldCount) g.drawRect(columnWidth + 2 + g.getFont().stringWidth(calculations[i].value), calcHeight + i * fieldRowHeight + 1 - cursorY2, 1, fieldRowHeight - 4);
			}
			// Placed 3 pixels below the last field row, so it scrolls with the rows.
			if (background != null) g.drawImage(background, 2, calcHeight + fieldCount * fieldRowHeight + 3 - cursorY2, g.TOP | g.LEFT);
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

					g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
					// Box starts 100 pixels left of the right edge, one 16-pixel bar above the
					// description bar.
					g.fillRect(screenWidth - 100, viewWidth - 32, screenWidth, 16);
					g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
					g.drawString(formula, screenWidth - 98, viewWidth - 30, g.TOP | g.LEFT);
				}
				g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
				g.fillRect(0, viewWidth - 16, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(calculations[fieldIndex].description, 2, viewWidth - 14, g.TOP | g.LEFT);
			}
			// The message band covers the top 16 pixels, overlaying the header when scroll is
			// zero.
			if (error) {
				g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
				g.fillRect(0, 0, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString("Nespravne udaje", 2, 2, g.TOP | g.LEFT);
			}

		}


		//---------------------------------------------------obrazky ke vzorci
		if (screen == 3) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - cursorColumn, screenWidth - 2, blockBase - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].label, screenWidth / 2, 1 - cursorColumn, g.TOP | g.HCENTER);
			for (int i = 0; i < blockCount; i++) {
				// Pictures stack vertically; the offset of picture i comes from totalHeight(i),
				// and all pictures are drawn without culling.
				g.drawImage(pictures[i].image, 2, blockBase + totalHeight(i) + 2 - cursorColumn, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------seznam ulozenych polozek
		if (screen == 4) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - ntCountX, screenWidth - 2, historyTop - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].label, screenWidth / 2, 1 - ntCountX, g.TOP | g.HCENTER);
			for (int i = 0; i < lessonCount; i++) {
				if (i == pageIndex) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, historyTop + i * frameDelay + 1 - ntCountX, screenWidth - 2, frameDelay - 1);

				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				// findCategoryIndex's result is used as a list position and mapped through order
				// before indexing formulas.
				g.drawString(formulas[order[findCategoryIndex(buttons[i].category)]].label, 1, historyTop + i * frameDelay + 2 - ntCountX, g.TOP | g.LEFT);
				// Each saved item spans two text lines, the caption 16 pixels below the formula
				// name, so frameDelay must fit both.
				g.drawString(buttons[i].caption, 1, historyTop + i * frameDelay + 2 - ntCountX + 16, g.TOP | g.LEFT);
			}
			// With zero items, buttons[pageIndex] is never read.
			if (lessonCount > 0) {
				g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
				g.fillRect(0, viewWidth - 16, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(buttons[pageIndex].description, 2, viewWidth - 14, g.TOP | g.LEFT);
			}

		}

		//---------------------------------------------------nastaveni barev
		if (screen == 5) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - choiceCount, screenWidth - 2, choiceStart - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString("Nastavenie farieb", screenWidth / 2, 1 - choiceCount, g.TOP | g.HCENTER);
			for (int i = 0; i < colorCount; i++) {
				if (i == dragStartX) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				// Rows start at x 11, leaving a 9-pixel strip at x 1 for the colour swatch drawn
				// below.
				g.fillRect(11, choiceStart + i * colorRowHeight + 1 - choiceCount, screenWidth - 13, colorRowHeight - 1);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(colorSettings[i].label, 12, choiceStart + i * colorRowHeight + 2 - choiceCount, g.TOP | g.LEFT);

				// The swatch shows the colorTable entry chosen by the setting's colorIndex, not a
				// findDimensions colour.
				g.setColor(colorTable[colorSettings[i].colorIndex][0], colorTable[colorSettings[i].colorIndex][1], colorTable[colorSettings[i].colorIndex][2]);
				g.fillRect(1, choiceStart + i * colorRowHeight + 1 - choiceCount, 9, colorRowHeight - 1);
			}

		}
		//---------------------------------------------------nastaveni usporadani
		if (screen == 6) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - formulaScroll, screenWidth - 2, angleUnit - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString("Nastavenie usporiadania", screenWidth / 2, 1 - formulaScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < orderCount; i++) {
				if (i == digitsCount) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, angleUnit + i * formulaHeight + 1 - formulaScroll, screenWidth - 2, formulaHeight - 1);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				// Rows follow the current order, so this view shows exactly what screen 1 lists,
				// without icons.
				g.drawString(formulas[order[i]].label, 12, angleUnit + i * formulaHeight + 2 - formulaScroll, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------prevod jednotek
		if (screen == 7) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - recordId, screenWidth - 2, operationsTop - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString("Преобразование", screenWidth / 2, 1 - recordId, g.TOP | g.HCENTER);
			for (int i = 0; i < loadSlot; i++) {
				if (i == selectedTransform) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, operationsTop + i * bigSize + 1 - recordId, screenWidth - 2, bigSize - 1);

				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				// Row content depends on position: 0 operation, 1 input text, 2 source unit, 3
				// output text, 4 target unit; rows past 4 get only their background.
				switch (i) {
				case 0:
					g.drawString(operations[operationIndex].label, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				case 1:
					g.drawString(inputText, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				case 2:
					g.drawString(choices[baseUnitIndex].label, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				case 3:
					g.drawString(outputOld, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				case 4:
					g.drawString(choices[defaultUnitIndex].label, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				}
			}

			//------sipky u vybraneho radku a kurzor
			if (selectedTransform == 0) {
				// The arrow tips meet at the row's vertical middle from points 4 pixels inside its
				// top and bottom. With bigSize 20, operationsTop 30 and recordId 0, the tip is at
				// y 40 and the ends at y 34 and 46.
				g.drawLine(2, operationsTop + 0 * bigSize + bigSize / 2 - recordId, 8, operationsTop + 0 * bigSize - 4 + bigSize - recordId);
				g.drawLine(2, operationsTop + 0 * bigSize + bigSize / 2 - recordId, 8, operationsTop + 0 * bigSize + 4 - recordId);
				// Mirrored arrow on the right edge, pointing outward.
				g.drawLine(screenWidth - 2, operationsTop + 0 * bigSize + bigSize / 2 - recordId, screenWidth - 8, operationsTop + 0 * bigSize - 4 + bigSize - recordId);
				g.drawLine(screenWidth - 2, operationsTop + 0 * bigSize + bigSize / 2 - recordId, screenWidth - 8, operationsTop + 0 * bigSize + 4 - recordId);
			}

			if (selectedTransform == 1) {
				// Same 1-pixel cursor style as screen 2, placed after the input text at the row's
				// x 12 offset.
				g.drawRect(12 + g.getFont().stringWidth(inputText), operationsTop + 1 * bigSize + 1 - recordId, 1, bigSize - 4);
			}
			// Unit rows 2 and 4 get the same arrows as row 0 plus the chosen unit's description;
			// row 3 gets no marker.
			if (selectedTransform == 2) {
				g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
				g.fillRect(0, viewWidth - 16, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(choices[baseUnitIndex].description, 2, viewWidth - 14, g.TOP | g.LEFT);
				g.drawLine(2, operationsTop + 2 * bigSize + bigSize / 2 - recordId, 8, operationsTop + 2 * bigSize - 4 + bigSize - recordId);
				g.drawLine(2, operationsTop + 2 * bigSize + bigSize / 2 - recordId, 8, operationsTop + 2 * bigSize + 4 - recordId);
				g.drawLine(screenWidth - 2, operationsTop + 2 * bigSize + bigSize / 2 - recordId, screenWidth - 8, operationsTop + 2 * bigSize - 4 + bigSize - recordId);
				g.drawLine(screenWidth - 2, operationsTop + 2 * bigSize + bigSize / 2 - recordId, screenWidth - 8, operationsTop + 2 * bigSize + 4 - recordId);
			}
			if (selectedTransform == 4) {
				g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
				g.fillRect(0, viewWidth - 16, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(choices[defaultUnitIndex].description, 2, viewWidth - 14, g.TOP | g.LEFT);
				g.drawLine(2, operationsTop + 4 * bigSize + bigSize / 2 - recordId, 8, operationsTop + 4 * bigSize - 4 + bigSize - recordId);
				g.drawLine(2, operationsTop + 4 * bigSize + bigSize / 2 - recordId, 8, operationsTop + 4 * bigSize + 4 - recordId);
				g.drawLine(screenWidth - 2, operationsTop + 4 * bigSize + bigSize / 2 - recordId, screenWidth - 8, operationsTop + 4 * bigSize - 4 + bigSize - recordId);
				g.drawLine(screenWidth - 2, operationsTop + 4 * bigSize + bigSize / 2 - recordId, screenWidth - 8, operationsTop + 4 * bigSize + 4 - recordId);
			}

		}
		//---------------------------------------------------mrizka barev
		if (screen == 8) {
			for (int i = 0; i < cellCount; i++) {
				// getDigit(i, false) is used as the cell's row and getDigit(i, true) as its
				// column; cells outside the view are culled as on screen 1.
				if (getDigit(i, false) * cellHeight + cellHeight + footerHeight - gridScrollY >= 0 && getDigit(i, false) * cellHeight + footerHeight - gridScrollY <= viewWidth) {
					g.setColor(colorTable[i][0], colorTable[i][1], colorTable[i][2]);
					g.fillRect(getDigit(i, true) * cellWidth, getDigit(i, false) * cellHeight + footerHeight - gridScrollY, cellWidth, cellHeight);

					// A black outer and a white inner outline keep the selected cell visible
					// against any cell colour.
					if (i == inputValue) {
						g.setColor(0, 0, 0);
						g.drawRect(getDigit(i, true) * cellWidth, getDigit(i, false) * cellHeight + footerHeight - gridScrollY, cellWidth - 1, cellHeight - 1);
						g.setColor(255, 255, 255);
						g.drawRect(getDigit(i, true) * cellWidth + 1, getDigit(i, false) * cellHeight + footerHeight - gridScrollY + 1, cellWidth - 3, cellHeight - 3);
					}
				}
			}

		}
		//---------------------------------------------------volba jazyka
		if (screen == 9) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - calcScroll, screenWidth - 2, languageTop - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			// The header text goes through translate, unlike most other headers here.
			g.drawString(translate("язык"), screenWidth / 2, 1 - calcScroll, g.TOP | g.HCENTER);
			for (int i = 0; i < languageCount; i++) {
				if (i == selectedLanguage) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, languageTop + i * languageRowHeight + 1 - calcScroll, screenWidth - 2, languageRowHeight - 1);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(languageItems[i].name, 1, languageTop + i * languageRowHeight + 2 - calcScroll, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------barevne radky textu
		if (screen == 10) {

			for (int i = 0; i < aboutCount; i++) {
				// Each line carries its own colour instead of a findDimensions key.
				g.setColor(aboutLines[i].red, aboutLines[i].green, aboutLines[i].blue);
				g.drawString(aboutLines[i].text, 2, i * aboutScroll + 2 - aboutPos, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------obrazek uprostred obrazovky
		if (screen == 11) {
			g.setColor(0, 0, 0);
			// Centring subtracts half the image size from the canvas centre: a 40-pixel-wide image
			// on a 176-pixel canvas starts at x 68.
			g.drawImage(digitImages[радиус], screenWidth / 2 - digitImages[радиус].getWidth() / 2, viewWidth / 2 - digitImages[радиус].getHeight() / 2, g.TOP | g.LEFT);

		}
		//---------------------------------------------------volba navazaneho udaje
		if (screen == 12) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - boundary, screenWidth - 2, gridRows - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString("Равносторонн.", screenWidth / 2, 1 - boundary, g.TOP | g.HCENTER);
			// Shows cursorX + 2 rows. Row 0 is a fixed label, rows 1 to cursorX-1 show
			// calculations[i-1], row cursorX is the additive entry marked '+' and row cursorX+1
			// the multiplying entry marked '*'. With cursorX 3, rows 1 and 2 show calculations[0]
			// and [1].
			for (int i = 0; i < cursorX + 2; i++) {
				if (i == cursorX2) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, gridRows + i * errorCode + 1 - boundary, screenWidth - 2, errorCode - 1);

				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				if (i == 0) g.drawString("neni", 12, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
				if (i < cursorX && i > 0) g.drawString(calculations[i - 1].label, 12, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
				if (i == cursorX) {
					g.drawString("+", 1, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
					g.drawString(additiveLabel, 12, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
				}
				if (i == cursorX + 1) {
					g.drawString("*", 1, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
					g.drawString(helpText, 12, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
				}
				if (i == historyPos) {
					// The square is drawn in the current text colour, inset 3 to 5 pixels and
					// sized 8 pixels smaller than the row.
					g.fillRect(3, gridRows + i * errorCode + 5 - boundary, errorCode - 8, errorCode - 8);
				}
			}
			g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
			// A description is shown only when a calculation row is highlighted, not for the
			// fixed, '+' or '*' rows.
			if (cursorX2 < cursorX && cursorX2 > 0) {
				g.fillRect(0, viewWidth - 16, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(calculations[cursorX2 - 1].description, 2, viewWidth - 14, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------zadane vypocty
		if (screen == 13) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - historyOffset, screenWidth - 2, bestScore - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString("Заданный расчет", screenWidth / 2, 1 - historyOffset, g.TOP | g.HCENTER);
			for (int i = 0; i < historyCount; i++) {
				if (i == historyScroll) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, bestScore + i * historyMax + 1 - historyOffset, screenWidth - 2, historyMax - 1);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(history[i].title, 1, bestScore + i * historyMax + 2 - historyOffset, g.TOP | g.LEFT);
				// Each history entry spans two lines, the detail 15 pixels below the title, so
				// historyMax must fit both.
				g.drawString(history[i].detail, 1, bestScore + i * historyMax + 17 - historyOffset, g.TOP | g.LEFT);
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
        if(command == backToList)
            setMenu(2);
        if(command == backCommand2)
            setMenu(2);
        if(command == backCommand3)
            setMenu(2);
        if(command == formulasCommand)
        {
            loadShapeImages();
            setMenu(3);
        }
        if(command == theoryCommand)
        {
            loadTileImages();
            setMenu(11);
        }
        if(command == nextCalcCommand)
        {
            initQuestions();
            setMenu(4);
        }
        // pageIndex can be -1 when lessonCount is 0, because the screen-4 clamp then sets it to
        // lessonCount - 1; the guard skips recalculate in that case.
        if(command == selectAltCommand && pageIndex >= 0)
            recalculate();
        if(command == backCommand4)
        {
            // Discards edits on the colour screen by resetting through initMenuItems and then
            // reapplying the stored values with loadColors; markerY is the screen that was active
            // when the colour screen was opened.
            initMenuItems();
            loadColors();
            setMenu(markerY);
        }
        if(command == setCommand2)
        {
            saveColors();
            setMenu(markerY);
        }
        if(command == originalCommand)
        {
            // Unlike the back branch, this skips loadColors, so the values from initMenuItems stay
            // on screen and are written only if setCommand2 is chosen later.
            initMenuItems();
            repaint();
        }
        if(command == editCommand)
        {
            // Screen 8 works on a copy in inputValue; selectCommand4 writes it back, while
            // backCommand8 returns without writing.
            inputValue = colorSettings[dragStartX].colorIndex;
            setMenu(8);
        }
        if(command == colorsCommand)
        {
            // Remembers the calling screen so that both leaving paths of screen 5 can return to
            // it.
            markerY = screen;
            setMenu(5);
        }
        if(command == backCommand5)
        {
            // Cancels order edits: initOrder restores the default order, then loadOrder reapplies
            // any stored one.
            initOrder();
            loadOrder();
            setMenu(1);
        }
        if(command == setCommand3)
        {
            // Saves first, then rebuilds the figures so that the list shown on screen 1 reflects
            // the new order.
            saveOrder();
            initFigures();
            setMenu(1);
        }
        if(command == originalCommand2)
        {
            initOrder();
            repaint();
        }
        if(command == backCommand6)
            setMenu(2);
        if(command == okCommand)
        {
            // historyPos 0 means no history entry, so the field gets the identity transform:
            // additive 0 and multiplier 1.
            if(historyPos == 0)
            {
                calculations[fieldIndex].offset = 0.0D;
                calculations[fieldIndex].factor = 1.0D;
                calculations[fieldIndex].parent = -1;
            } else
            {
                // Stores the history position shifted back by one, the inverse of the +1 applied
                // when equalityCommand opens screen 12.
                calculations[fieldIndex].parent = historyPos - 1;
                if(additiveLabel == "")
                    calculations[fieldIndex].offset = 0.0D;
                else
                    calculations[fieldIndex].offset = Double.parseDouble(additiveLabel);
                if(helpText == "")
                    calculations[fieldIndex].factor = 1.0D;
                else
                    calculations[fieldIndex].factor = Double.parseDouble(helpText);
            }
            // Any change of transform invalidates computed results and links before the return to
            // the field screen.
            clearComputed(true);
            clearLinks();
            setMenu(2);
        }
        if(command == chooseCommand && cursorX2 < cursorX)
            historyPos = cursorX2;
        // Needs a real field, because the extra slot at fieldCount has no Calculation to edit.
        if(command == equalityCommand && fieldIndex != fieldCount)
        {
            resetInputState();
            // Preloads only non-default values, so a field with additive 0 and multiplier 1 opens
            // screen 12 with whatever text resetInputState left.
            if(calculations[fieldIndex].parent != -1)
                historyPos = calculations[fieldIndex].parent + 1;
            if(calculations[fieldIndex].offset != 0.0D)
                additiveLabel = "" + calculations[fieldIndex].offset;
            if(calculations[fieldIndex].factor != 1.0D)
                helpText = "" + calculations[fieldIndex].factor;
            setMenu(12);
        }
        if(command == listCommand)
            setMenu(6);
        if(command == unitsCommand)
        {
            // initQuantities must run before the name match below, because it fills operations and
            // quantityCount.
            resetCalcState();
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
                selectedTransform = 2;
            }
            // Runs after operationIndex may have changed, so the unit lists belong to the selected
            // operation.
            initUnits();
            setMenu(7);
        }
        if(command == backCommand7)
            setMenu(homeScreen);
        if(command == backCommand8)
            setMenu(5);
        if(command == selectCommand4)
        {
            colorSettings[dragStartX].colorIndex = inputValue;
            setMenu(5);
        }
        if(command == languagesCommand)
            setMenu(9);
        if(command == selectCommand5)
        {
            // The selection is saved before the branch, so it persists whichever screen comes
            // next.
            saveLanguage();
            if(confirming)
            {
                initAboutText();
                setMenu(10);
            } else
            {
                setMenu(homeScreen);
            }
        }
        if(command == backCommand9)
        {
            // Cancels a language change by reinitialising the list and reloading the stored
            // choice.
            initLanguages();
            loadLanguage();
            setMenu(homeScreen);
        }
        if(command == okAltCommand)
        {
            // Ends the confirming flow by going to screen 1 and clearing the flag, so later about
            // visits return to homeScreen.
            if(confirming)
                setMenu(1);
            else
                setMenu(homeScreen);
            confirming = false;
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
        if(command == backCommand10)
            setMenu(homeScreen);
        // historyScroll can be -1 when historyCount is 0, because of the screen-13 clamp; the
        // guard prevents loading in that case.
        if(command == okCommand3 && historyScroll >= 0)
            loadCalculation(historyScroll);
        if(command == deleteCommand)
        {
            try
            {
                // Deletes the whole store of saved calculations. RecordStoreNotFoundException is a
                // subclass of RecordStoreException, so a missing store is also ignored silently.
                RecordStore.deleteRecordStore("matikarvypocty");
            }
            catch(RecordStoreException recordstoreexception) { }
            setMenu(homeScreen);
        }
        if(command == pasteCommand)
        {
            // Copies outputOld into the output of the current field.
            calculations[fieldIndex].value = outputOld;
            setMenu(homeScreen);
        }
    }

    /**
     * Dispatches the key code by screen. MIDP defines codes 35 and 49–57 as KEY_POUND and KEY_NUM1
     * to KEY_NUM9; the negative codes are grouped in pairs, and each pair does one job, moving
     * back, moving forward, going left, going right or selecting. After dispatch, a held vertical
     * key starts auto-repeat, then the view is clamped and repainted.
     */
    public final void keyPressed(int i)
    {
        // Clears the error flag on every key, so any error state lasts only until the next key
        // press.
        error = false;
        if(screen == 1)
        {
            // Vertical keys move one step at a time with wraparound until an entry's first letter,
            // after normalizeChar, equals the filter.
            if(i == -59 || i == -1 || i == -60 || i == -2)
            {
                // Step through the list until a formula starts with the selected letter
                int start = shapeIndex;
                int j = shapeIndex;
                boolean moved = false;
                // moved forces the first step even though j starts equal to start. If no entry
                // matches, j goes all the way round back to start, so shapeIndex stays the same.
                // For example, with cursor 5, shapeIndex 1 and no match, j goes through 2, 3, 4, 0
                // and 1, then stops.
                while(j != start || !moved)
                {
                    moved = true;
                    if(i == -59 || i == -1)
                    {
                        j--;
                        if(j < 0)
                            j = cursor - 1;
                    }
                    if(i == -60 || i == -2)
                    {
                        j++;
                        if(j > cursor - 1)
                            j = 0;
                    }
                    // With no filter the loop exits after one step, which gives a plain previous
                    // or next move with wraparound.
                    if(decimalSeparator == '0')
                        break;
                    String s = formulas[order[j]].name.toLowerCase();
                    StringBuffer stringbuffer = new StringBuffer(30);
                    stringbuffer.append(s);
                    if(normalizeChar(stringbuffer.charAt(0)) == decimalSeparator)
                        break;
                }

                // Commits the position the search ended on.
                shapeIndex = j;
            } else
            if(i == -26 || i == -5)
                commandAction(selectCommand, this);
            else
            if(i == 35)
            {
                // Toggles between the first and the last entry; from any entry other than the
                // last, it jumps to the last.
                if(shapeIndex == cursor - 1)
                    shapeIndex = 0;
                else
                    shapeIndex = cursor - 1;
            } else
            if(i == 49)
            {
                // Switches the letter filter off.
                decimalSeparator = '0';
            } else
            if(i == 50)
            {
                // Each digit key cycles through its own letters in a fixed ring; for example,
                // pressing 2 goes a, b, c, a. A key from a different ring always starts at that
                // ring's first letter.
                if(decimalSeparator == 'a')
                    decimalSeparator = 'b';
                else
                if(decimalSeparator == 'b')
                    decimalSeparator = 'c';
                else
                    decimalSeparator = 'a';
            } else
            if(i == 51)
            {
                if(decimalSeparator == 'd')
                    decimalSeparator = 'e';
                else
                if(decimalSeparator == 'e')
                    decimalSeparator = 'f';
                else
                    decimalSeparator = 'd';
            } else
            if(i == 52)
            {
                if(decimalSeparator == 'g')
                    decimalSeparator = 'h';
                else
                if(decimalSeparator == 'h')
                    decimalSeparator = 'i';
                else
                    decimalSeparator = 'g';
            } else
            if(i == 53)
            {
                if(decimalSeparator == 'j')
                    decimalSeparator = 'k';
                else
                if(decimalSeparator == 'k')
                    decimalSeparator = 'l';
                else
                    decimalSeparator = 'j';
            } else
            if(i == 54)
            {
                if(decimalSeparator == 'm')
                    decimalSeparator = 'n';
                else
                if(decimalSeparator == 'n')
                    decimalSeparator = 'o';
                else
                    decimalSeparator = 'm';
            } else
            if(i == 55)
            {
                // Keys 7 and 9 use four-letter rings, so 7 goes p, q, r, s and back to p.
                if(decimalSeparator == 'p')
                    decimalSeparator = 'q';
                else
                if(decimalSeparator == 'q')
                    decimalSeparator = 'r';
                else
                if(decimalSeparator == 'r')
                    decimalSeparator = 's';
                else
                    decimalSeparator = 'p';
            } else
            if(i == 56)
            {
                if(decimalSeparator == 't')
                    decimalSeparator = 'u';
                else
                if(decimalSeparator == 'u')
                    decimalSeparator = 'v';
                else
                    decimalSeparator = 't';
            } else
            if(i == 57)
            {
                if(decimalSeparator == 'w')
                    decimalSeparator = 'x';
                else
                if(decimalSeparator == 'x')
                    decimalSeparator = 'y';
                else
                if(decimalSeparator == 'y')
                    decimalSeparator = 'z';
                else
                    decimalSeparator = 'w';
            }
        } else
        if(screen == 2)
        {
            // Field navigation is clamped, not wrapped, to 0 through fieldCount, so the extra slot
            // after the last field can be reached.
            if(i == -59 || i == -1)
            {
                fieldIndex--;
                if(fieldIndex < 0)
                    fieldIndex = 0;
            } else
            if(i == -60 || i == -2)
            {
                fieldIndex++;
                if(fieldIndex > fieldCount)
                    fieldIndex = fieldCount;
            } else
            if(i == -26 || i == -5)
                solve();
            else
            if(i == 35)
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
                clearLinks();
                calculations[fieldIndex].value = editInput(calculations[fieldIndex].value, i);
            }
        } else
        if(screen == 3)
        {
            // Scrolls the picture view in steps of 10, clamped at the top.
            if(i == -59 || i == -1)
            {
                cursorColumn -= 10;
                if(cursorColumn < 0)
                    cursorColumn = 0;
            } if((i == -60 || i == -2) && totalHeight(blockCount - 1) + pictures[blockCount - 1].height + blockBase - cursorColumn > viewWidth)
            {
                // Allowed only while the stacked pictures plus blockBase still extend below the
                // view. For example, with heights 40, 60 and 80, blockBase 10, cursorColumn 0 and
                // viewWidth 120, 180 + 10 - 0 = 190 > 120, so the view scrolls by 10.
                cursorColumn += 10;
            }
        } else
        if(screen == 4)
        {
            // Page index is clamped to the range 0 to lessonCount - 1.
            if(i == -59 || i == -1)
            {
                pageIndex--;
                if(pageIndex < 0)
                    pageIndex = 0;
            }
            if(i == -60 || i == -2)
            {
                pageIndex++;
                if(pageIndex > lessonCount - 1)
                    pageIndex = lessonCount - 1;
            }
            if(i == -26 || i == -5)
                commandAction(selectAltCommand, this);
        } else
        if(screen == 5)
        {
            // Vertical keys pick a colour row, clamped; horizontal keys cycle that row's choice
            // with wraparound over cellCount values.
            if(i == -59 || i == -1)
            {
                dragStartX--;
                if(dragStartX < 0)
                    dragStartX = 0;
            }
            if(i == -60 || i == -2)
            {
                dragStartX++;
                if(dragStartX > colorCount - 1)
                    dragStartX = colorCount - 1;
            }
            if(i == -61 || i == -3)
            {
                colorSettings[dragStartX].colorIndex--;
                if(colorSettings[dragStartX].colorIndex < 0)
                    colorSettings[dragStartX].colorIndex = cellCount - 1;
            }
            if(i == -62 || i == -4)
            {
                colorSettings[dragStartX].colorIndex++;
                if(colorSettings[dragStartX].colorIndex > cellCount - 1)
                    colorSettings[dragStartX].colorIndex = 0;
            }
            // Select opens the editor on screen 8 for the current row through editCommand.
            if(i == -26 || i == -5)
                commandAction(editCommand, this);
        } else
        if(screen == 6)
        {
            // Vertical keys move the selection, clamped to the range 0 to orderCount - 1.
            if(i == -59 || i == -1)
            {
                digitsCount--;
                if(digitsCount < 0)
                    digitsCount = 0;
            }
            if(i == -60 || i == -2)
            {
                digitsCount++;
                if(digitsCount > orderCount - 1)
                    digitsCount = orderCount - 1;
            }
            // Left/right move the selected entry within the order list
            if((i == -61 || i == -3) && digitsCount > 0)
            {
                // Swaps with the entry above and follows it upward.
                int j = order[digitsCount - 1];
                order[digitsCount - 1] = order[digitsCount];
                order[digitsCount] = j;
                digitsCount--;
                if(digitsCount < 0)
                    digitsCount = 0;
                // Keeps the moved row visible. For example, with formulaHeight 20, angleUnit 5,
                // digitsCount 3 and formulaScroll 50, 60 - 20 + 5 - 50 = -5, which is below 0, so
                // formulaScroll becomes 45.
                if(digitsCount == 0)
                    formulaScroll = 0;
                else
                if(digitsCount * formulaHeight - formulaHeight + angleUnit - formulaScroll < 0)
                    formulaScroll = digitsCount * formulaHeight - formulaHeight + angleUnit;
            }
            // Swaps with the entry below and follows it downward.
            if((i == -62 || i == -4) && digitsCount < orderCount - 1)
            {
                int k = order[digitsCount + 1];
                order[digitsCount + 1] = order[digitsCount];
                order[digitsCount] = k;
                digitsCount++;
                if(digitsCount > orderCount - 1)
                    digitsCount = orderCount - 1;
                // Scrolls so that three rows' height below the moved row fits in view. For
                // example, with digitsCount 5, formulaHeight 20, angleUnit 5, formulaScroll 0 and
                // viewWidth 150, 100 + 60 + 5 = 165 > 150, so formulaScroll becomes 15.
                if(digitsCount * formulaHeight + formulaHeight * 3 + angleUnit - formulaScroll > viewWidth)
                    formulaScroll = digitsCount * formulaHeight + formulaHeight * 3 + angleUnit - viewWidth;
            }
        } else
        if(screen == 7)
        {
            // Vertical keys move between rows of the unit screen, and every move refreshes the
            // result.
            if(i == -59 || i == -1)
            {
                selectedTransform--;
                if(selectedTransform < 0)
                    selectedTransform = 0;
                updateResult();
            }
            if(i == -60 || i == -2)
            {
                selectedTransform++;
                if(selectedTransform > loadSlot - 2)
                    selectedTransform = loadSlot - 1;
                updateResult();
            }
            // Horizontal keys act only on selectable rows and wrap around at both ends; rows 1 and
            // 3 ignore them.
            if(i == -61 || i == -3)
            {
                // Changing the operation changes the unit list, so initUnits must run before
                // updateResult.
                if(selectedTransform == 0)
                {
                    operationIndex--;
                    if(operationIndex < 0)
                        operationIndex = quantityCount - 1;
                    initUnits();
                    updateResult();
                }
                if(selectedTransform == 2)
                {
                    baseUnitIndex--;
                    if(baseUnitIndex < 0)
                        baseUnitIndex = labelCount - 1;
                    updateResult();
                }
                if(selectedTransform == 4)
                {
                    defaultUnitIndex--;
                    if(defaultUnitIndex < 0)
                        defaultUnitIndex = labelCount - 1;
                    updateResult();
                }
            }
            if(i == -62 || i == -4)
            {
                if(selectedTransform == 0)
                {
                    operationIndex++;
                    if(operationIndex > quantityCount - 1)
                        operationIndex = 0;
                    initUnits();
                    updateResult();
                }
                if(selectedTransform == 2)
                {
                    baseUnitIndex++;
                    if(baseUnitIndex > labelCount - 1)
                        baseUnitIndex = 0;
                    updateResult();
                }
                if(selectedTransform == 4)
                {
                    defaultUnitIndex++;
                    if(defaultUnitIndex > labelCount - 1)
                        defaultUnitIndex = 0;
                    updateResult();
                }
            }
            // On row 1 the key is passed to editInput as text input, and the result is recomputed
            // after each change.
            if(selectedTransform == 1)
            {
                inputText = editInput(inputText, i);
                updateResult();
            }
        } else
        if(screen == 8)
        {
            // Screen 8 is a grid ten cells wide: vertical keys step by 10 and wrap to the opposite
            // end. For example, with cellCount 25, going up from 3 gives -7, which becomes 24.
            if(i == -59 || i == -1)
            {
                inputValue -= 10;
                if(inputValue < 0)
                    inputValue = cellCount - 1;
            }
            if(i == -60 || i == -2)
            {
                inputValue += 10;
                if(inputValue > cellCount - 1)
                    inputValue = 0;
            }
            // Horizontal keys step by 1 and wrap, so going left from 0 gives 24 when cellCount is
            // 25.
            if(i == -61 || i == -3)
            {
                inputValue--;
                if(inputValue < 0)
                    inputValue += cellCount;
            }
            if(i == -62 || i == -4)
            {
                inputValue++;
                if(inputValue > cellCount - 1)
                    inputValue -= cellCount;
            }
            if(i == -26 || i == -5)
                commandAction(selectCommand4, this);
        } else
        if(screen == 9)
        {
            // Language selection is clamped to the range 0 to languageCount - 1.
            if(i == -59 || i == -1)
            {
                selectedLanguage--;
                if(selectedLanguage < 0)
                    selectedLanguage = 0;
            }
            if(i == -60 || i == -2)
            {
                selectedLanguage++;
                if(selectedLanguage > languageCount - 1)
                    selectedLanguage = languageCount - 1;
            }
            // Select saves the language through selectCommand5.
            if(i == -26 || i == -5)
                commandAction(selectCommand5, this);
        } else
        if(screen == 10)
        {
            if(i == -59 || i == -1)
            {
                aboutPos -= 10;
                if(aboutPos < 0)
                    aboutPos = 0;
            }
            // Scrolls down by 10 only while the about text, aboutCount * aboutScroll, is taller
            // than the remaining view.
            if((i == -60 || i == -2) && aboutCount * aboutScroll - aboutPos > viewWidth)
                aboutPos += 10;
        } else
        if(screen == 11)
        {
            // радиус steps through the range 0 to lastKey - 1 with wraparound in both directions.
            if(i == -59 || i == -1)
            {
                радиус--;
                if(радиус < 0)
                    радиус += lastKey;
            }
            if(i == -60 || i == -2)
            {
                радиус++;
                if(радиус > lastKey - 1)
                    радиус -= lastKey;
            }
        } else
        if(screen == 12)
        {
            // Positions 0 to cursorX - 1 are history choices, cursorX is the additive text and
            // cursorX + 1 is the multiplier text.
            if(i == -59 || i == -1)
            {
                cursorX2--;
                if(cursorX2 < 0)
                    cursorX2 = 0;
            }
            if(i == -60 || i == -2)
            {
                cursorX2++;
                if(cursorX2 > cursorX + 1)
                    cursorX2 = cursorX + 1;
            }
            // Select applies the highlighted history position; chooseCommand ignores it while the
            // cursor is on one of the two text rows.
            if(i == -26 || i == -5)
                commandAction(chooseCommand, this);
            // When the cursor is on a text row, the key goes to editInput for that row's string.
            if(cursorX2 == cursorX)
                additiveLabel = editInput(additiveLabel, i);
            if(cursorX2 == cursorX + 1)
                helpText = editInput(helpText, i);
        } else
        if(screen == 13)
        {
            // History cursor is clamped to the range 0 to historyCount - 1, which gives -1 when
            // the list is empty.
            if(i == -59 || i == -1)
            {
                historyScroll--;
                if(historyScroll < 0)
                    historyScroll = 0;
            }
            if(i == -60 || i == -2)
            {
                historyScroll++;
                if(historyScroll > historyCount - 1)
                    historyScroll = historyCount - 1;
            }
            if(i == -26 || i == -5)
                commandAction(okCommand3, this);
        }
        // Starts auto-repeat for a held vertical key; the null check keeps a second repeater from
        // starting while keyRepeater is set.
        if((i == -59 || i == -1 || i == -60 || i == -2) && keyRepeater == null)
        {
            keyRepeater = new KeyRepeater(this, i);
            decodeOutputBuffer = new Thread(keyRepeater);
            decodeOutputBuffer.start();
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
// viewWidth 200, shapeIndex 10, scrollY 0: the bottom test gives 330 + 66 = 396 > 200, so
// scrollY becomes 196; the cap 31*33 - 200 = 823 leaves it there.
if (screen ==  1)
{
 // Scroll up far enough that the row just before the selection is still shown.
 if (shapeIndex * rowHeight - rowHeight - scrollY < 0) {scrollY = shapeIndex * rowHeight - rowHeight;}
 if (scrollY  < 0) {scrollY = 0;}
             // The bottom edge kept visible is the end of the row after the selection, hence the
             // 2*rowHeight.
             if (shapeIndex * rowHeight + 2*rowHeight - scrollY > viewWidth) {scrollY = shapeIndex * rowHeight + 2*rowHeight - viewWidth;}
            // Applied last so the view never scrolls past the end of the cursor rows, even if
            // the checks above moved it further.
            if (scrollY > (cursor - 1) * rowHeight + rowHeight - viewWidth) {scrollY = (cursor - 1) * rowHeight + rowHeight - viewWidth;}
}
// Screen 2 adds calcHeight as a top offset; with the first row selected the scroll snaps back to 0 so
// that offset area is shown again.
if (screen ==  2)
{

    if (fieldIndex == 0) {cursorY2 = 0;}
    else
    {
        if (fieldIndex * fieldRowHeight - fieldRowHeight + calcHeight - cursorY2 < 0) {cursorY2 = fieldIndex * fieldRowHeight - fieldRowHeight + calcHeight;}
    }
    // When the last entry is selected, the kept bottom is the end of the list plus optCountX
    // instead of the usual three-row margin.
    if ((fieldIndex == fieldCount))
    {
        if (fieldCount * fieldRowHeight + calcHeight + optCountX - cursorY2 > viewWidth) {cursorY2 = fieldCount * fieldRowHeight + calcHeight + optCountX - viewWidth;}
    }
    else
    {
        // Otherwise the selected row and two rows after it, plus the top offset, must fit above
        // viewWidth.
        if (fieldIndex * fieldRowHeight + 3*fieldRowHeight + calcHeight - cursorY2 > viewWidth) {cursorY2 = fieldIndex * fieldRowHeight + 3*fieldRowHeight + calcHeight - viewWidth;}
               }
}
// Screens 4, 5, 6, 7, 9, 12 and 13 repeat one pattern with their own fields: index 0 resets the
// scroll, otherwise the row above is kept visible and three rows from the selection downward must
// fit. Example on screen 4: frameDelay 20, historyTop 10, pageIndex 8, viewWidth 160: 160 + 60 +
// 10 = 230 > 160, so ntCountX becomes 70.
if (screen ==  4)
{
    if (pageIndex == 0) {ntCountX = 0;}
    else
    {
        if (pageIndex * frameDelay - frameDelay + historyTop - ntCountX < 0) {ntCountX = pageIndex * frameDelay - frameDelay + historyTop;}
    }
    if (pageIndex * frameDelay + 3*frameDelay + historyTop - ntCountX > viewWidth) {ntCountX = pageIndex * frameDelay + 3*frameDelay + historyTop - viewWidth;}
}
if (screen ==  5)
{
    if (dragStartX == 0) {choiceCount = 0;}
    else
    {
        if (dragStartX * colorRowHeight - colorRowHeight + choiceStart - choiceCount < 0) {choiceCount = dragStartX * colorRowHeight - colorRowHeight + choiceStart;}
    }
    if (dragStartX * colorRowHeight + 3*colorRowHeight + choiceStart - choiceCount > viewWidth) {choiceCount = dragStartX * colorRowHeight + 3*colorRowHeight + choiceStart - viewWidth;}
}
if (screen ==  6)
{
    if (digitsCount == 0) {formulaScroll = 0;}
    else
    {
        if (digitsCount * formulaHeight - formulaHeight + angleUnit - formulaScroll < 0) {formulaScroll = digitsCount * formulaHeight - formulaHeight + angleUnit;}
    }
    if (digitsCount * formulaHeight + 3*formulaHeight + angleUnit - formulaScroll > viewWidth) {formulaScroll = digitsCount * formulaHeight + 3*formulaHeight + angleUnit - viewWidth;}
}
if (screen ==  7)
{
    if (selectedTransform == 0) {recordId = 0;}
    else
    {
        if (selectedTransform * bigSize - bigSize + operationsTop - recordId < 0) {recordId = selectedTransform * bigSize - bigSize + operationsTop;}
    }
    if (selectedTransform * bigSize + 3*bigSize + operationsTop - recordId > viewWidth) {recordId = selectedTransform * bigSize + 3*bigSize + operationsTop - viewWidth;}
}
if (screen ==  8)
{
    // Screen 8 takes its row index from getDigit(inputValue, false) and resets only while inputValue
    // is below 10.
    if (inputValue < 10) {gridScrollY = 0;}
    else
    {
        if (getDigit(inputValue, false) * cellHeight - cellHeight + footerHeight - gridScrollY < 0) {gridScrollY = getDigit(inputValue, false) * cellHeight - cellHeight + footerHeight;}
    }
    // Unlike the other screens, only the selected row itself plus the offset has to fit, with no
    // extra rows below it.
    if (getDigit(inputValue, false) * cellHeight + cellHeight + footerHeight - gridScrollY > viewWidth) {gridScrollY = getDigit(inputValue, false) * cellHeight + cellHeight + footerHeight - viewWidth;}
}
if (screen ==  9)
{
    if (selectedLanguage == 0) {calcScroll = 0;}
    else
    {
        if (selectedLanguage * languageRowHeight - languageRowHeight + languageTop - calcScroll < 0) {calcScroll = selectedLanguage * languageRowHeight - languageRowHeight + languageTop;}
    }
    if (selectedLanguage * languageRowHeight + 3*languageRowHeight + languageTop - calcScroll > viewWidth) {calcScroll = selectedLanguage * languageRowHeight + 3*languageRowHeight + languageTop - viewWidth;}
}
if (screen ==  12)
{
    if (cursorX2 == 0) {boundary = 0;}
    else
    {
        if (cursorX2 * errorCode - errorCode + gridRows - boundary < 0) {boundary = cursorX2 * errorCode - errorCode + gridRows;}
    }
    if (cursorX2 * errorCode + 3*errorCode + gridRows - boundary > viewWidth) {boundary = cursorX2 * errorCode + 3*errorCode + gridRows - viewWidth;}

}
if (screen ==  13)
{
    if (historyScroll == 0) {historyOffset = 0;}
    else
        {
            if (historyScroll * historyMax - historyMax + bestScore - historyOffset < 0) {historyOffset = historyScroll * historyMax - historyMax + bestScore;}
        }
    if (historyScroll * historyMax + 3*historyMax + bestScore - historyOffset > viewWidth) {historyOffset = historyScroll * historyMax + 3*historyMax + bestScore - viewWidth;}

}
}

//key funkce
public final void keyReleased(int r) {if ((r ==  -8) || (r ==  -61) || (r ==  -3))
{ if (loadSaveBuffer != null) { {loadSaveBuffer.ran = true; loadSaveBuffer = null;
                    // Releasing one of the delete codes that editInput also handles sets ran on the
                    // Engine and drops it and its thread, so the next delete press in editInput starts
                    // a new one.
                    decodeOutputBuffer = null;
} }}
//vypnuti scrollovani
if ((r ==  -59) || (r ==  -1) || (r ==  -60) || (r ==  -2)) {if (keyRepeater != null) {keyRepeater.ran = true; keyRepeater = null;
// Same handling for the four scroll key codes, applied to the KeyRepeater.
decodeOutputBuffer = null;
}}
}
 /**
  * Switches to screen py. The order matters: commands are cleared first, the old screen is saved,
  * the new set is added while screen still holds the old value, and only then is screen updated,
  * clamped and repainted.
  */
 private void setMenu(int py)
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
 removeCommand(backToList);
 removeCommand(backCommand3);
 removeCommand(selectAltCommand);
 removeCommand(nextCalcCommand);
 removeCommand(aboutCommand);
 removeCommand(setCommand);
 removeCommand(openCommand);
 removeCommand(editCommand);
 removeCommand(setCommand2);
 removeCommand(originalCommand);
 removeCommand(backCommand4);
 removeCommand(colorsCommand);
 removeCommand(backCommand5);
 removeCommand(setCommand3);
 removeCommand(listCommand);
 removeCommand(originalCommand2);
 removeCommand(okCommand);
 removeCommand(chooseCommand);
 removeCommand(backCommand6);
 removeCommand(unitsCommand);
 removeCommand(backCommand7);
 removeCommand(pasteCommand);
 removeCommand(selectCommand4);
 removeCommand(backCommand8);
 removeCommand(languagesCommand);
 removeCommand(selectCommand5);
 removeCommand(backCommand9);
 removeCommand(okAltCommand);
 removeCommand(backCommand2);
 removeCommand(deleteCommand);
 removeCommand(okCommand3);
 removeCommand(backCommand10);

// Saved before screen is overwritten below, so homeScreen always names the screen being left.
homeScreen = screen;
switch(py)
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
addCommand(backToList);
addCommand(exitCommand);
break;
case 4:
addCommand(selectAltCommand);
addCommand(backCommand3);
addCommand(exitCommand);
break;
case 5:
addCommand(editCommand);
addCommand(setCommand2);
addCommand(originalCommand);
addCommand(backCommand4);
addCommand(exitCommand);
break;
case 6:
addCommand(setCommand3);
addCommand(originalCommand2);
addCommand(backCommand5);
addCommand(exitCommand);
break;
case 7:
// screen still holds the previous value here, so pasteCommand appears only when arriving from
// screen 2 with a real selection that is not the last entry; the other commands in this case stay
// available.
if (screen == 2 && fieldIndex != -1 && fieldIndex != fieldCount)
{addCommand(pasteCommand);}
addCommand(backCommand7);
break;
case 8:
addCommand(selectCommand4);
addCommand(backCommand8);
addCommand(exitCommand);
break;
case 9:
addCommand(selectCommand5);
// While confirming is set, the prompt offers only its primary command, without the secondary
// choice or exit.
if (!confirming)
{
addCommand(backCommand9);
addCommand(exitCommand);
}
break;
case 10:
addCommand(okAltCommand);
if (!confirming) {}
break;
case 11:
addCommand(backCommand2);
break;
case 12:
addCommand(okCommand);
addCommand(chooseCommand);
addCommand(backCommand6);
break;
case 13:
addCommand(okCommand3);
addCommand(deleteCommand);
addCommand(backCommand10);
break;

default:
break;
}
screen = py;
// Called after screen is updated so the branch for the new screen runs.
clampScroll();
repaint();

}


/**
 * Returns the colorTable entry mapped to key through colorSettings, or black {0,0,0} when nothing matches;
 * only the first colorCount keys are searched.
 */
private int[] findDimensions(String key)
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
cursor = 31;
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
decimalSeparator = '0';
}


/**
 * Returns i changed by one key press d. Digit and star keys append only while the text is shorter
 * than 15 characters; delete codes remove the last character at any length. Example: "12" with d =
 * 42 gives "12.", and a second 42 leaves "12." unchanged.
 */
private String editInput(String i, int d)
{
String a = i;
// A new buffer per call, so nothing carries over between calls except the returned string.
originalInput = new StringBuffer(30);
//-------------------------------------------- zmena vstupu
 String c = null;
originalInput.append(a);
if (originalInput.length()<15)
{
	// Codes 48 to 57 are the Canvas KEY_NUM0 to KEY_NUM9 values, which equal the ASCII codes of
	// '0' to '9'.
	if ((d == 49)){originalInput.append("1");}
	if ((d == 50)){originalInput.append("2");}
	if ((d == 51)){originalInput.append("3");}
	if ((d == 52)){originalInput.append("4");}
	if ((d == 53)){originalInput.append("5");}
	if ((d == 54)){originalInput.append("6");}
	if ((d == 55)){originalInput.append("7");}
	if ((d == 56)){originalInput.append("8");}
	if ((d == 57)){originalInput.append("9");}
	if ((d == 48)){originalInput.append("0");}

	// Code 42 is KEY_STAR; it inserts a decimal point only when the text has none yet.
	if ((d == 42))
	{
	 decimalEntered = true;
	// decimalEntered starts true and is cleared on the first '.' found, so it ends true only when no
	// point exists.
	for (int i2=0;i2< originalInput.length();i2++)
	{
	if (originalInput.charAt(i2) == '.')
	{decimalEntered = false; break;}
	}

	if (decimalEntered == true) {originalInput.append(".");}
 	}

}
//------------------------------------------ smazat
if (((d == -8) || (d  == -61) || (d  == -3)))
{
// Deleting from an empty string does nothing and starts no thread.
if (originalInput.length() >0)
{
// Removes exactly one character, the last one.
originalInput.delete(originalInput.length()-1,originalInput.length());
//zrychleni smazavani
if (loadSaveBuffer == null)
{
// Started on the first delete of a press and kept until keyReleased clears loadSaveBuffer, so
// holding the key does not start extra threads.
loadSaveBuffer = new Engine(this);
decodeOutputBuffer = new Thread(loadSaveBuffer);
decodeOutputBuffer.start();
}
}
}
// An emptied buffer returns "" rather than null. If constVal is set, the result is replaced by ""
// regardless of the key, the Engine reference is dropped, and the flag is cleared so this happens
// for one call only.
if (originalInput.length() >0) {c = originalInput.toString();} else {c = "";}
//smazat na nule
if (constVal ==true) {c = ""; loadSaveBuffer = null; constVal = false;}
return c;
}

    /*
     * Builds the list of Calculation entries for whichever shape key currentName() returns, then
     * resets the input state and loads that shape's picture. initParams compares the name against a
     * chain of fixed shape keys. The matching branch allocates calculations at the exact size, sets
     * fieldCount to the same number and fills the slots in display order. After the table is built,
     * fixed fieldIndex and offset values are reset, and background is reloaded from a resource named after
     * the Figure reached through order[shapeIndex]. All of this lives in public fields, so
     * calculations, fieldCount, background and optCountX keep the previous shape's values until
     * initParams runs again.
     */
    /**
     * Canvas that keeps the per-shape calculation table, the selection indices and the layout start
     * values as public mutable fields, which initParams refills for each shape.
     */

/**
 * Rebuilds the calculation table and the display state for the shape named by currentName(). It
 * has to run again whenever the shape changes, because calculations, fieldCount and background are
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
		// key matched. fieldRowHeight and calcHeight are fixed at 15 and 20 and do not depend on
		// fieldCount.
		fieldIndex = 0;
		fieldRowHeight = 15;
		calcHeight = 20;

		// picture of the selected shape, if there is one
		background = null;
		// The path is "/" plus the figure's name plus "1.png", so a Figure named "x" loads
		// "/x1.png" from the application's resources. An IOException is swallowed and leaves
		// background at the null set just before, so a failed load never keeps the previous
		// shape's picture.
		try {
			// formulas[order[shapeIndex]] is evaluated inside the try. An out-of-range shapeIndex
			// or order value, or a null Figure, raises an unchecked exception that the IOException
			// catch does not handle.
			background = Image
					.createImage("/" + this.formulas[order[shapeIndex]].name + "1.png");
		} catch (IOException e) {
		}
		// Example: a picture 40 pixels high gives optCountX = 40 + 5 = 45. Without a picture,
		// optCountX starts at 0.
		if (null == background)
			optCountX = 0;
		else
			optCountX = background.getHeight() + 5;
		// Reset regardless of the picture, so only the horizontal start value depends on whether
		// an image was loaded.
		cursorY2 = 0;
	}

    /*
     * Sets up and persists the state of this canvas. The loader methods fill picture and tile arrays
     * from numbered PNG resources. The init methods reset counters and build the per-shape buttons, a
     * 5x5x5 palette and eight color settings. The load and save pairs move those settings, the display
     * order and whole calculations in and out of three RecordStores. All persistence methods share the
     * recordStore, stream and recordBytes fields, so only one of them may run at a time. initOrder and
     * initMenuItems must run before loadOrder and loadColors, because those only overwrite entries of
     * arrays the init methods allocate.
     */
    /**
     * Fields double as counters and flags inside the init methods: decimalEntered stops both image
     * loaders and lastKey counts tiles. Any method that resets one of them changes what the others
     * see.
     */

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
            variables6[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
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
            variables17[0] = new Parameter("p", "радиус", "p", "радиус", 0.0d, 1.0d);
            this.buttons[0] = new Button("", "Вписаная окружность", "kruh", variables17);
        }
        // Paging and animation state is reset after the buttons are rebuilt, whichever branch ran.
        this.pageIndex = 0;
        this.frameDelay = 30;
        this.historyTop = 20;
        this.ntCountX = 0;
    }

    // Builds a 5x5x5 RGB palette with steps of 63.
    private void initPalette() {
        // 125 is 5*5*5. The loops step through 0, 63, 126, 189 and 252 and stop at 315, so each
        // channel takes five values and count ends exactly at 125.
        this.cellCount = 125;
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
        this.colorCount = 8;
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
     * Resets order to the identity over cursor entries; cursor 4 gives {0, 1, 2, 3}.
     * cursor must be set first, and this must run before loadOrder, which only overwrites these
     * slots.
     */
    private void initOrder() {
        this.order = new int[this.cursor];
        this.formulaHeight = 15;
        this.digitsCount = 0;
        this.formulaScroll = 0;
        this.angleUnit = 20;
        this.orderCount = this.cursor;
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
                    // Each field is written as name, value, marked, linked, parent, offset and factor;
                    // loadCalculation reads them back in exactly this order.
                    this.dataOutput.writeUTF(this.calculations[i].name);
                    this.dataOutput.writeUTF(this.calculations[i].value);
                    this.dataOutput.writeBoolean(this.calculations[i].marked);
                    this.dataOutput.writeBoolean(this.calculations[i].linked);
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
                    int pocet = this.dataInput.readInt();
                    for (int i2 = 0; i2 < pocet; i2++) {
                        // Fields are matched by name through findNode, not by position, so the
                        // stored order need not match the order of calculations.
                        int index = findNode(new String(this.dataInput.readUTF()), false);
                        // intern() gives an empty field the "" literal itself, which fGetText and
                        // markEmpty compare with ==.
                        this.calculations[index].value = this.dataInput.readUTF().intern();
                        this.calculations[index].marked = this.dataInput.readBoolean();
                        this.calculations[index].linked = this.dataInput.readBoolean();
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

    /*
     * Sets up the state behind a calculator screen: unit tables for length, area, volume and angle, a
     * one-language text table, the lines of the about screen, and a list of past calculations read
     * from a record store. All record-store work goes through the shared recordStore, stream and
     * recordBytes fields, so each load or save method overwrites what the previous one left there. The
     * unit list depends on operationIndex, so initQuantities must run before initUnits(). Loading the
     * history looks stored names up through formulas, order and cursor, which must already be filled.
     * Also supplies series-based helpers for e^x and the natural logarithm.
     */
    /**
     * The fields are public and are set by the init and reset methods below. Arrays are paired with
     * separate count fields (history/historyCount, choices/labelCount, operations/quantityCount,
     * dialogs/dialogIndex, aboutLines/aboutCount), and loops use the count rather than the array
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
        this.historyScroll = 0;
        this.historyMax = 30;
        this.historyOffset = 0;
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
        this.cursorX2 = 0;
        this.boundary = 0;
        this.gridRows = 20;
        // Sets cursorX one past fieldCount, so fieldCount must already hold its value when this
        // runs.
        this.cursorX = this.fieldCount + 1;
        this.historyPos = 0;
        this.additiveLabel = "";
        this.helpText = "";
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

        if (this.operations[this.operationIndex].name == "обьем") {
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
        this.operationsTop = 20;
        this.bigSize = 15;
    }

    private void initLanguages() {
        // Only one language entry exists, and its index 0 picks the first text column in every
        // Dialog.
        this.languageCount = 1;
        this.languageItems = new LanguageItem[1];
        this.languageItems[0] = new LanguageItem(0, "Почти русский. Перевод jdoe");
        this.selectedLanguage = 0;
        this.languageRowHeight = 15;
        this.calcScroll = 0;
        this.languageTop = 20;
    }

    private void loadLanguage() {
        try {
            this.recordStore = RecordStore.openRecordStore("matikarjazyky", true);
            // After getRecord(1) fails on an empty store it throws InvalidRecordIDException, a
            // subclass of RecordStoreException. So on first use control lands in the catch and
            // sets confirming.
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

    /*
     * Solves geometry problems by repeated substitution: solve() picks the block of formulas for the
     * figure returned by currentName() and runs it in passes. Each line pairs a field key with an
     * expression built from other keys read through fGetText, and fZmText receives that pair. Passes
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
		clearLinks();
		clearComputed(true);
		markEmpty();

		// The flags are reset on every call, so an error left by an earlier solve() never ends this
		// run early.
		busy = false;
		error = false;
		// Example: with fieldCount = 5, pm is 6, so the loop runs at most 6 passes; the cap of 100 below
		// can fire only when pm reaches 100, that is when fieldCount is at least 99.
		pm = fieldCount + 1;
		it = 0;
		// Повторяем формулы, пока находятся новые значения; после 100 проходов - ошибка
		while (it < pm)
		{
			// Raised before the checks at the end of the pass, so on the first pass `it` is 1 when
			// it is compared with 100.
			it++;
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
				fZmText("a", fGetText("S") / fGetText("b"));
				fZmText("a", fGetText("O") / 2 - fGetText("b"));
				fZmText("a", Math.sqrt(fGetText("u") * fGetText("u") - fGetText("b")
						* fGetText("b")));
				fZmText("b", fGetText("S") / fGetText("a"));
				fZmText("b", fGetText("O") / 2 - fGetText("a"));
				fZmText("b", Math.sqrt(fGetText("u") * fGetText("u") - fGetText("a")
						* fGetText("a")));
				fZmText("u", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b")));
				fZmText("u", fGetText("радиус") * 2);
				fZmText("S", fGetText("a") * fGetText("b"));
				fZmText("O", 2 * (fGetText("a") + fGetText("b")));
				fZmText("радиус", fGetText("u") / 2);
				// a and b are the two roots of x² − (O/2)x + S = 0, recovered from O and S alone.
				// Example: O = 14, S = 12 gives O²/4 − 4S = 49 − 48 = 1, so the roots are (7 +
				// 1)/2 = 4 and (7 − 1)/2 = 3; the larger one goes to whichever of a and b is
				// already larger.
				if (fGetText("a") > fGetText("b"))
				{
					fZmText("a", (fGetText("O") / 2 + Math.sqrt(fGetText("O") * fGetText("O")
							/ 4 - 4 * fGetText("S"))) / 2);
					fZmText("b", (fGetText("O") / 2 - Math.sqrt(fGetText("O") * fGetText("O")
							/ 4 - 4 * fGetText("S"))) / 2);
				}
				// This is a separate if, not an else, so it tests whatever values the first branch
				// left; with a = 4 and b = 3 after the first branch it stays false.
				if (fGetText("a") <= fGetText("b"))
				{
					fZmText("b", (fGetText("O") / 2 + Math.sqrt(fGetText("O") * fGetText("O")
							/ 4 - 4 * fGetText("S"))) / 2);
					fZmText("a", (fGetText("O") / 2 - Math.sqrt(fGetText("O") * fGetText("O")
							/ 4 - 4 * fGetText("S"))) / 2);
				}
			}
			// Circle relations on радиус: S = π·r², O = 2π·r, d = 2r and their inverses. Example:
			// радиус 2 gives S = 4π ≈ 12.566, O ≈ 12.566 and d = 4.
			if (currentName() == "kruh")
			{
				fZmText("S", Math.PI * fGetText("радиус") * fGetText("радиус"));
				fZmText("O", 2 * Math.PI * fGetText("радиус"));
				fZmText("радиус", Math.sqrt(fGetText("S") / (Math.PI)));
				fZmText("радиус", fGetText("O") / (2 * Math.PI));
				fZmText("d", 2 * fGetText("радиус"));
				fZmText("радиус", fGetText("d") / 2);
			}
			// Sector of a circle with radius радиус and central angle alfaS in degrees (alfa in
			// radians), arc l, area S, perimeter O = 2r + l and chord t. Example: r = 3, alfaS =
			// 60 gives l = 2π·3/360·60 = π ≈ 3.1416, S = r·l/2 ≈ 4.712 and O ≈ 9.142.
			if (currentName() == "vysec")
			{
				fZmText("l", 2 * Math.PI * fGetText("радиус") / 360 * fGetText("alfaS"));
				fZmText("l", 2 * fGetText("S") / fGetText("радиус"));
				fZmText("alfaS", fGetText("l") * 360 / (2 * Math.PI * fGetText("радиус")));
				fZmText("alfaS", fGetText("S") * 360 / (Math.PI * fGetText("радиус")
						* fGetText("радиус")));
				fZmText("S", Math.PI * fGetText("радиус") * fGetText("радиус")
						* fGetText("alfaS") / 360);
				fZmText("S", fGetText("радиус") * fGetText("l") / 2);
				fZmText("радиус", 2 * fGetText("S") / fGetText("l"));
				fZmText("радиус", fGetText("l") * 360 / (2 * fGetText("alfaS") * Math.PI));
				fZmText("радиус", Math.sqrt(fGetText("S") * 360 / (fGetText("alfaS") * Math.PI)));
				// The degree and radian keys are converted in both directions, so an angle given
				// in either unit fills the other; the sin, cos and arccos lines below all work on
				// the radian key alfa.
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("O", 2 * fGetText("радиус") + fGetText("l"));
				// Chord from radius and angle: r·sin(alfa)/sin((π − alfa)/2) equals
				// 2r·sin(alfa/2). Example: r = 3, alfa = 60° gives t = 3·0.866/0.866 = 3.
				fZmText("t", fGetText("радиус") * Math.sin(fGetText("alfa"))
						/ Math.sin((Math.PI - fGetText("alfa")) / 2));
				fZmText("радиус", fGetText("t") * Math.sin((Math.PI - fGetText("alfa")) / 2)
						/ Math.sin(fGetText("alfa")));
				// Law of cosines in the triangle of two radii and the chord: cos(alfa) = 1 −
				// t²/(2r²); with t = 3 and r = 3 the argument is 0.5, which is 60°.
				fZmText("alfa", arccos(1 - fGetText("t") * fGetText("t") / (2
						* fGetText("радиус") * fGetText("радиус"))));
				fZmText("радиус", (fGetText("O") - fGetText("l")) / 2);
				fZmText("l", fGetText("O") - 2 * fGetText("радиус"));
				// From O = 2r + l and S = r·l/2 follows 2r² − O·r + 2S = 0, and this line takes
				// the root with +√(O² − 16S). Example: O ≈ 9.1416 and S ≈ 4.712 give √(83.57 −
				// 75.40) ≈ 2.858, so r ≈ (9.1416 + 2.858)/4 ≈ 3.0.
				fZmText("радиус", (fGetText("O") + Math.sqrt(fGetText("O") * fGetText("O") - 16
						* fGetText("S"))) / 4);
				// v is the distance from the centre to the chord: v² + (t/2)² = r². Example: r =
				// 3, t = 3 gives v = √(9 − 2.25) ≈ 2.598; the next two lines invert this for r and
				// t.
				fZmText("v", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("t")
						* fGetText("t") / 4));
				fZmText("радиус", Math.sqrt(fGetText("v") * fGetText("v") + fGetText("t")
						* fGetText("t") / 4));
				fZmText("t", 2 * Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("v")
						* fGetText("v")));
				// Radius from v and the angle: v is the side next to the half angle alfa/2, so r =
				// v/cos(alfa/2), written as sin(π/2 − alfa/2).
				fZmText("радиус", fGetText("v") / Math.sin(Math.PI / 2 - fGetText("alfa") / 2));
			}
			// Circular segment cut off by the chord t: area = sector area π·r²·alfaS/360 minus the
			// triangle r²·sin(alfa)/2. Example: r = 3, alfaS = 60 gives 4.712 − 3.897 ≈ 0.815.
			if (currentName() == "usec")
			{
				fZmText("S", Math.PI * (fGetText("радиус") * fGetText("радиус"))
						* fGetText("alfaS") / 360 - (fGetText("радиус") * fGetText("радиус"))
						* Math.sin(fGetText("alfa")) / 2);
				// The area formula solved for r; it uses both alfaS and alfa, so both angle keys
				// must already hold values for this line to use a given S.
				fZmText("радиус", Math.sqrt(fGetText("S")
						/ (Math.PI * fGetText("alfaS") / 360 - Math.sin(fGetText("alfa")) / 2)));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("t", fGetText("радиус") * Math.sin(fGetText("alfa"))
						/ Math.sin((Math.PI - fGetText("alfa")) / 2));
				fZmText("радиус", fGetText("t") * Math.sin((Math.PI - fGetText("alfa")) / 2)
						/ Math.sin(fGetText("alfa")));
				fZmText("alfa", arccos(1 - fGetText("t") * fGetText("t") / (2
						* fGetText("радиус") * fGetText("радиус"))));
				fZmText("l", 2 * Math.PI * fGetText("радиус") / 360 * fGetText("alfaS"));
				// The perimeter of the segment is the chord plus the arc, O = t + l; the next two
				// lines give each part from O and the other.
				fZmText("O", fGetText("t") + fGetText("l"));
				fZmText("t", fGetText("O") - fGetText("l"));
				fZmText("l", fGetText("O") - fGetText("t"));
				fZmText("v", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("t")
						* fGetText("t") / 4));
				fZmText("радиус", Math.sqrt(fGetText("v") * fGetText("v") + fGetText("t")
						* fGetText("t") / 4));
				fZmText("t", 2 * Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("v")
						* fGetText("v")));
				fZmText("радиус", fGetText("v") / Math.sin(Math.PI / 2 - fGetText("alfa") / 2));
			}
			// Annulus between radii r1 and r2: S = |π(r2² − r1²)|. Example: r2 = 3, r1 = 2 gives S
			// = 5π ≈ 15.71; the absolute value hides the order, but the two inverses below take r1
			// as the inner radius and r2 as the outer one.
			if (currentName() == "mezikruzi")
			{
				fZmText("S", Math.abs(Math.PI * (fGetText("r2") * fGetText("r2") - fGetText("r1")
						* fGetText("r1"))));
				fZmText("r1", Math.sqrt(-fGetText("S") / Math.PI + fGetText("r2") * fGetText("r2")));
				fZmText("r2", Math.sqrt(fGetText("S") / Math.PI + fGetText("r1") * fGetText("r1")));
			}
			// Square relations on side a: S = a², O = 4a, diagonal u = a√2, радиус = u/2 and p =
			// a/2. Example: a = 4 gives S = 16, O = 16, u ≈ 5.657, радиус ≈ 2.828 and p = 2.
			if (currentName() == "ctverec")
			{
				fZmText("a", Math.sqrt(fGetText("S")));
				fZmText("a", fGetText("O") / 4);
				fZmText("a", fGetText("p") * 2);
				fZmText("a", fGetText("u") / Math.sqrt(2));
				fZmText("S", fGetText("a") * fGetText("a"));
				fZmText("S", fGetText("u") * fGetText("u") / 2);
				fZmText("O", 4 * fGetText("a"));
				fZmText("u", fGetText("a") * Math.sqrt(2));
				fZmText("u", Math.sqrt(2 * fGetText("S")));
				fZmText("u", 2 * fGetText("радиус"));
				fZmText("радиус", fGetText("a") / 2 * Math.sqrt(2));
				fZmText("радиус", fGetText("u") / 2);
				fZmText("p", fGetText("a") / 2);
			}
			// Rhombus with side a, height v, diagonals e and f, and angles alfa and beta (degree
			// keys alfaS and betaS, which sum to 180); p is half of v. Example: e = 6, f = 8 gives
			// S = 24 and a = √(9 + 16) = 5.
			if (currentName() == "kosoctverec")
			{
				fZmText("O", fGetText("a") * 4);
				fZmText("S", fGetText("a") * fGetText("v"));
				fZmText("S", fGetText("e") * fGetText("f") / 2);
				fZmText("e", 2 * (fGetText("S") / fGetText("f")));
				fZmText("e", 2 * fGetText("a") * fGetText("v") / fGetText("f"));
				fZmText("f", 2 * (fGetText("S") / fGetText("e")));
				fZmText("f", 2 * fGetText("a") * fGetText("v") / fGetText("e"));
				// Law of sines in the triangle of two sides and diagonal e: e/sin(alfa) =
				// a/sin(beta/2), since the diagonal halves the angle beta; the next lines invert
				// this and give f the same way.
				fZmText("e", fGetText("a") * Math.sin(fGetText("alfa"))
						/ Math.sin(fGetText("beta") / 2));
				fZmText("a", fGetText("e") * Math.sin(fGetText("beta") / 2)
						/ Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("f") * Math.sin(fGetText("alfa") / 2)
						/ Math.sin(fGetText("beta")));
				fZmText("f", fGetText("a") * Math.sin(fGetText("beta"))
						/ Math.sin(fGetText("alfa") / 2));
				fZmText("a", fGetText("O") / 4);
				fZmText("a", fGetText("S") / fGetText("v"));
				fZmText("a", fGetText("e") * fGetText("f") / (2 * fGetText("v")));
				// The diagonals of this figure cross at right angles and halve each other, so a² =
				// (e/2)² + (f/2)². Example: e = 6, f = 8 gives a = 5.
				fZmText("a", Math.sqrt(fGetText("e") * fGetText("e") / 4 + fGetText("f")
						* fGetText("f") / 4));
				fZmText("v", fGetText("S") / fGetText("a"));
				fZmText("v", 2 * fGetText("p"));
				// The height over side a gives sin(alfa) = v/a. Example: v = 4.8, a = 5 gives alfa
				// = arcsin(0.96) ≈ 73.7°.
				fZmText("alfa", arcsin(fGetText("v") / fGetText("a")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", 180 - fGetText("betaS"));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("betaS", 180 - fGetText("alfaS"));
				fZmText("p", fGetText("v") / 2);
			}
			// Parallelogram with sides a and b, heights va and vb, angles alfa and beta in radians
			// (alfaS and betaS in degrees), and diagonals e and f: O = 2(a + b), S = a·va = b·vb.
			if (currentName() == "rovnobeznik")
			{
				fZmText("O", 2 * (fGetText("a") + fGetText("b")));
				fZmText("S", fGetText("a") * fGetText("va"));
				fZmText("S", fGetText("b") * fGetText("vb"));
				fZmText("a", fGetText("O") / 2 - fGetText("b"));
				fZmText("a", fGetText("S") / fGetText("va"));
				fZmText("b", fGetText("O") / 2 - fGetText("a"));
				fZmText("b", fGetText("S") / fGetText("vb"));
				// The height to one side is the other side times sin(alfa): va = b·sin(alfa).
				// Example: b = 4, va = 2 gives alfa = arcsin(0.5) = 30°.
				fZmText("alfa", arcsin(fGetText("va") / fGetText("b")));
				fZmText("alfa", arcsin(fGetText("vb") / fGetText("a")));
				fZmText("va", fGetText("b") * Math.sin(fGetText("alfa")));
				fZmText("vb", fGetText("a") * Math.sin(fGetText("alfa")));
				fZmText("b", fGetText("va") / Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("vb") / Math.sin(fGetText("alfa")));
				fZmText("va", fGetText("S") / fGetText("a"));
				fZmText("vb", fGetText("S") / fGetText("b"));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				// Law of cosines across the parallelogram: f uses the angle beta and e uses alfa.
				// Example: a = 4, b = 3, alfa = 60° gives e = √(16 + 9 − 12) ≈ 3.606.
				fZmText("f", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("beta"))));
				fZmText("e", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("alfa"))));
				fZmText("alfa", arccos((fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - fGetText("e") * fGetText("e")) / (2 * fGetText("a")
						* fGetText("b"))));
				fZmText("beta", arccos((fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - fGetText("f") * fGetText("f")) / (2 * fGetText("a")
						* fGetText("b"))));
				// Neighbouring angles sum to π (180 in the degree keys), so either angle, in
				// either unit, fills the other three.
				fZmText("alfa", Math.PI - fGetText("beta"));
				fZmText("beta", Math.PI - fGetText("alfa"));
				fZmText("alfaS", 180 - fGetText("betaS"));
				fZmText("betaS", 180 - fGetText("alfaS"));
			}
			// Right triangle with legs a and b, hypotenuse c, height vc on c, parts ca and cb of c
			// next to a and b, inradius p and радиус = c/2. Example 3–4–5: S = 6, vc = 2.4, ca =
			// 9/5 = 1.8, cb = 16/5 = 3.2, p = (3 + 4 − 5)/2 = 1 and радиус = 2.5.
			if (currentName() == "putrojuhelnik")
			{
				fZmText("alfa", arcsin(fGetText("a") / fGetText("c")));
				fZmText("alfa", arcsin(fGetText("vc") / fGetText("b")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", arcsin(fGetText("b") / fGetText("c")));
				fZmText("beta", arcsin(fGetText("vc") / fGetText("a")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", 90 - fGetText("betaS"));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("betaS", 90 - fGetText("alfaS"));
				fZmText("O", fGetText("a") + fGetText("b") + fGetText("c"));
				fZmText("S", fGetText("c") * fGetText("vc") / 2);
				fZmText("S", fGetText("a") * fGetText("b") / 2);
				fZmText("c", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b")));
				// Each leg squared is c times its own part of c (b² = c·cb); with b = 4 and cb =
				// 3.2 this gives c = 16/3.2 = 5.
				fZmText("c", fGetText("b") * fGetText("b") / fGetText("cb"));
				fZmText("c", fGetText("a") * fGetText("a") / fGetText("ca"));
				fZmText("c", fGetText("ca") + fGetText("cb"));
				fZmText("c", fGetText("a") / Math.sin(fGetText("alfa")));
				fZmText("c", fGetText("b") / Math.sin(fGetText("beta")));
				fZmText("c", fGetText("O") - (fGetText("a") + fGetText("b")));
				fZmText("c", 2 * fGetText("S") / fGetText("vc"));
				fZmText("c", 2 * fGetText("радиус"));
				fZmText("a", Math.sqrt(fGetText("c") * fGetText("c") - fGetText("b") * fGetText("b")));
				fZmText("a", Math.sqrt(fGetText("vc") * fGetText("vc") + fGetText("ca")
						* fGetText("ca")));
				fZmText("a", Math.sqrt(fGetText("c") * fGetText("ca")));
				fZmText("a", fGetText("c") * Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("vc") / Math.sin(fGetText("beta")));
				// The height on one leg is the other leg, so va and vb are plain copies of b and
				// a.
				fZmText("a", fGetText("vb"));
				fZmText("a", fGetText("O") - (fGetText("b") + fGetText("c")));
				fZmText("a", 2 * fGetText("S") / fGetText("b"));
				fZmText("a", 2 * fGetText("радиус") * Math.sin(fGetText("alfa")));
				fZmText("b", Math.sqrt(fGetText("c") * fGetText("c") - fGetText("a") * fGetText("a")));
				fZmText("b", Math.sqrt(fGetText("vc") * fGetText("vc") + fGetText("cb")
						* fGetText("cb")));
				fZmText("b", fGetText("c") * Math.sin(fGetText("beta")));
				fZmText("b", fGetText("vc") / Math.sin(fGetText("alfa")));
				fZmText("b", Math.sqrt(fGetText("c") * fGetText("cb")));
				fZmText("b", fGetText("va"));
				fZmText("b", fGetText("O") - (fGetText("a") + fGetText("c")));
				fZmText("b", 2 * fGetText("S") / fGetText("a"));
				fZmText("b", 2 * fGetText("радиус") * Math.sin(fGetText("beta")));
				// vc comes from the small right triangles on either side of the height: vc² = a² −
				// ca². Example: a = 3, ca = 1.8 gives vc = √(9 − 3.24) = 2.4.
				fZmText("vc", Math.sqrt(fGetText("a") * fGetText("a") - fGetText("ca")
						* fGetText("ca")));
				fZmText("vc", Math.sqrt(fGetText("b") * fGetText("b") - fGetText("cb")
						* fGetText("cb")));
				fZmText("vc", Math.sin(fGetText("alfa")) * fGetText("b"));
				fZmText("vc", Math.sin(fGetText("beta")) * fGetText("a"));
				fZmText("vc", 2 * fGetText("S") / fGetText("c"));
				fZmText("va", fGetText("b"));
				fZmText("vb", fGetText("a"));
				fZmText("ca", Math.sqrt(fGetText("a") * fGetText("a") - fGetText("vc")
						* fGetText("vc")));
				fZmText("ca", fGetText("a") * fGetText("a") / fGetText("c"));
				fZmText("ca", fGetText("vc") * fGetText("vc") / fGetText("cb"));
				fZmText("cb", Math.sqrt(fGetText("b") * fGetText("b") - fGetText("vc")
						* fGetText("vc")));
				fZmText("cb", fGetText("b") * fGetText("b") / fGetText("c"));
				fZmText("cb", fGetText("vc") * fGetText("vc") / fGetText("ca"));
				// For a right triangle the inradius is (a + b − c)/2, and the circumradius is half
				// the hypotenuse or abc/(4S). Example 3–4–5: abc/(4S) = 60/24 = 2.5.
				fZmText("p", (fGetText("a") + fGetText("b") - fGetText("c")) / 2);
				fZmText("радиус", fGetText("c") / 2);
				fZmText("радиус", fGetText("a") * fGetText("b") * fGetText("c") / (4 * fGetText("S")));
			}
			// Right triangle with two equal legs a and hypotenuse c: c = a√2 and O = a(2 + √2).
			// Example: a = 1 gives c ≈ 1.414, O ≈ 3.414, S = 0.5, p = (2 − √2)/2 ≈ 0.293 and
			// радиус ≈ 0.707.
			if (currentName() == "rrputrojuhelnik")
			{
				fZmText("O", 2 * fGetText("a") + fGetText("c"));
				fZmText("O", fGetText("a") * (2 + Math.sqrt(2)));
				fZmText("S", (fGetText("a") * fGetText("a") * fGetText("c")) / (4 * fGetText("радиус")));
				fZmText("S", fGetText("a") * fGetText("a") / 2);
				fZmText("S", fGetText("c") * fGetText("c") / 4);
				fZmText("c", 2 * fGetText("радиус"));
				fZmText("c", fGetText("a") * Math.sqrt(2));
				fZmText("c", fGetText("O") - 2 * fGetText("a"));
				fZmText("c", 2 * Math.sqrt(fGetText("S")));
				fZmText("a", fGetText("c") / Math.sqrt(2));
				// This inverts p = a(2 − √2)/2 from below; with p ≈ 0.293 it gives a = 0.586/0.586
				// = 1.
				fZmText("a", (2 * fGetText("p")) / (2 - Math.sqrt(2)));
				fZmText("a", (fGetText("O") - fGetText("c")) / 2);
				fZmText("a", fGetText("O") / (2 + Math.sqrt(2)));
				fZmText("p", fGetText("a") * (2 - Math.sqrt(2)) / 2);
				fZmText("радиус", fGetText("c") / 2);
				fZmText("радиус", fGetText("a") * fGetText("a") * fGetText("c") / (4 * fGetText("S")));
			}
			// Isosceles triangle with legs ra, base z, height vz on the base, height vr on a leg,
			// base angles alfa and apex angle gama, semiperimeter s and inradius p. Example: ra =
			// 5, z = 6 gives vz = √(25 − 9) = 4, O = 16, s = 8, S = 5·6·0.8/2 = 12 and p = 12/8 =
			// 1.5.
			if (currentName() == "rrtrojuhelnik")
			{
				fZmText("O", 2 * fGetText("ra") + fGetText("z"));
				fZmText("s", fGetText("O") / 2);
				fZmText("S", fGetText("s") * fGetText("p"));
				fZmText("S", fGetText("ra") * fGetText("ra") * fGetText("z") / (4 * fGetText("радиус")));
				fZmText("S", fGetText("ra") * fGetText("ra") * Math.sin(fGetText("gama")) / 2);
				fZmText("S", fGetText("ra") * fGetText("z") * Math.sin(fGetText("alfa")) / 2);
				fZmText("ra", Math.sqrt(fGetText("vz") * fGetText("vz") + fGetText("z") / 2
						* (fGetText("z") / 2)));
				fZmText("ra", fGetText("vz") / Math.sin(fGetText("alfa")));
				fZmText("ra", (fGetText("O") - fGetText("z")) / 2);
				fZmText("ra", fGetText("z") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("gama")));
				fZmText("z", fGetText("O") - 2 * fGetText("ra"));
				fZmText("z", 2 * Math.sqrt(fGetText("ra") * fGetText("ra") - fGetText("vz")
						* fGetText("vz")));
				fZmText("z", fGetText("ra") * Math.sin(fGetText("gama")) / Math.sin(fGetText("alfa")));
				// The height to the base halves the apex angle, so z = 2·vz·tan(gama/2) written
				// with the law of sines; it uses the radian keys.
				fZmText("z", 2 * (fGetText("vz") * Math.sin(fGetText("gama") / 2))
						/ Math.sin(fGetText("alfa")));
				fZmText("vr", fGetText("z") * Math.sin(fGetText("alfa")));
				fZmText("vz", Math.sqrt(fGetText("ra") * fGetText("ra") - fGetText("z") / 2
						* (fGetText("z") / 2)));
				fZmText("vz", fGetText("z") * Math.sin(fGetText("alfa")) / (2 * Math.sin(fGetText("gama") / 2)));
				fZmText("радиус", fGetText("ra") / (2 * Math.sin(fGetText("alfa"))));
				fZmText("радиус", fGetText("z") / (2 * Math.sin(fGetText("gama"))));
				fZmText("p", fGetText("S") / fGetText("s"));
				fZmText("alfa", arcsin(fGetText("vz") / fGetText("ra")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("gama", Math.toRadians(fGetText("gamaS")));
				// The height on a leg gives sin(gama) = vr/ra, with vr = z·sin(alfa) from the line
				// above; the degree keys keep gamaS = 180 − 2·alfaS.
				fZmText("gama", arcsin(fGetText("vr") / fGetText("ra")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", (180 - fGetText("gamaS")) / 2);
				fZmText("gamaS", Math.toDegrees(fGetText("gama")));
				fZmText("gamaS", 180 - 2 * fGetText("alfaS"));
			}
			// General triangle with sides a, b, c, angles alfa, beta, gama in radians, heights va,
			// vb, vc, semiperimeter s, inradius p and circumradius радиус. This block's degree
			// keys are alfas, betas and gamas with a lowercase s, unlike the alfaS form used by
			// the other blocks.
			if (currentName() == "vstrojuhelnik")
			{
				fZmText("O", fGetText("a") + fGetText("b") + fGetText("c"));
				fZmText("O", fGetText("s") * 2);
				fZmText("s", fGetText("O") / 2);
				fZmText("S", fGetText("a") * fGetText("b") * fGetText("c") / (4 * fGetText("радиус")));
				fZmText("S", fGetText("p") * fGetText("s"));
				fZmText("S", fGetText("c") * fGetText("vc") / 2);
				fZmText("S", fGetText("a") * fGetText("b") * Math.sin(fGetText("gama")) / 2);
				fZmText("S", fGetText("b") * fGetText("c") * Math.sin(fGetText("alfa")) / 2);
				fZmText("S", fGetText("c") * fGetText("a") * Math.sin(fGetText("beta")) / 2);
				// Heron's formula. Example: a = 3, b = 4, c = 5 gives s = 6 and S = √(6·3·2·1) =
				// 6, then p = S/s = 1 and радиус = 60/24 = 2.5.
				fZmText("S", Math.sqrt(fGetText("s") * (fGetText("s") - fGetText("a"))
						* (fGetText("s") - fGetText("b")) * (fGetText("s") - fGetText("c"))));
				fZmText("c", fGetText("O") - (fGetText("a") + fGetText("b")));
				fZmText("c", fGetText("a") * Math.sin(fGetText("gama")) / Math.sin(fGetText("alfa")));
				fZmText("c", fGetText("b") * Math.sin(fGetText("gama")) / Math.sin(fGetText("beta")));
				fZmText("c", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - 2 * fGetText("a") * fGetText("b")
						* Math.cos(fGetText("gama"))));
				fZmText("c", 2 * fGetText("радиус") * Math.sin(fGetText("gama")));
				fZmText("c", fGetText("va") / Math.sin(fGetText("beta")));
				fZmText("c", fGetText("vb") / Math.sin(fGetText("alfa")));
				fZmText("b", fGetText("O") - (fGetText("a") + fGetText("c")));
				fZmText("b", fGetText("c") * Math.sin(fGetText("beta")) / Math.sin(fGetText("gama")));
				fZmText("b", fGetText("a") * Math.sin(fGetText("beta")) / Math.sin(fGetText("alfa")));
				fZmText("b", Math.sqrt(fGetText("c") * fGetText("c") + fGetText("a")
						* fGetText("a") - 2 * fGetText("c") * fGetText("a")
						* Math.cos(fGetText("beta"))));
				fZmText("b", 2 * fGetText("радиус") * Math.sin(fGetText("beta")));
				fZmText("b", fGetText("va") / Math.sin(fGetText("gama")));
				fZmText("b", fGetText("vc") / Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("O") - (fGetText("b") + fGetText("c")));
				fZmText("a", fGetText("b") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("beta")));
				fZmText("a", fGetText("c") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("gama")));
				fZmText("a", Math.sqrt(fGetText("b") * fGetText("b") + fGetText("c")
						* fGetText("c") - 2 * fGetText("b") * fGetText("c")
						* Math.cos(fGetText("alfa"))));
				fZmText("a", 2 * fGetText("радиус") * Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("vb") / Math.sin(fGetText("gama")));
				fZmText("a", fGetText("vc") / Math.sin(fGetText("beta")));
				fZmText("va", fGetText("c") * Math.sin(fGetText("beta")));
				fZmText("va", fGetText("b") * Math.sin(fGetText("gama")));
				fZmText("vb", fGetText("a") * Math.sin(fGetText("gama")));
				fZmText("vb", fGetText("c") * Math.sin(fGetText("alfa")));
				fZmText("vc", fGetText("b") * Math.sin(fGetText("alfa")));
				fZmText("vc", fGetText("a") * Math.sin(fGetText("beta")));
				fZmText("p", fGetText("S") / fGetText("s"));
				fZmText("радиус", fGetText("a") * fGetText("b") * fGetText("c") / (4 * fGetText("S")));
				fZmText("радиус", fGetText("a") / (2 * Math.sin(fGetText("alfa"))));
				fZmText("радиус", fGetText("b") / (2 * Math.sin(fGetText("beta"))));
				fZmText("радиус", fGetText("c") / (2 * Math.sin(fGetText("gama"))));
				// Angles come from the law of sines and from the law of cosines; the arccos form
				// covers angles above 90°, which arcsin alone gives as their supplement.
				fZmText("alfa", arcsin(fGetText("a") * Math.sin(fGetText("gama")) / fGetText("c")));
				fZmText("alfa", arcsin(fGetText("a") * Math.sin(fGetText("beta")) / fGetText("b")));
				fZmText("alfa", arccos((fGetText("b") * fGetText("b") + fGetText("c")
						* fGetText("c") - fGetText("a") * fGetText("a")) / (2 * fGetText("b")
						* fGetText("c"))));
				// The three degree keys sum to 180, so any two of them fill the third.
				fZmText("alfa", Math.toRadians(fGetText("alfas")));
				fZmText("alfas", 180 - (fGetText("gamas") + fGetText("betas")));
				fZmText("alfas", Math.toDegrees(fGetText("alfa")));
				fZmText("beta", arcsin(fGetText("b") * Math.sin(fGetText("alfa")) / fGetText("a")));
				fZmText("beta", arcsin(fGetText("b") * Math.sin(fGetText("gama")) / fGetText("c")));
				fZmText("beta", arccos((fGetText("c") * fGetText("c") + fGetText("a")
						* fGetText("a") - fGetText("b") * fGetText("b")) / (2 * fGetText("c")
						* fGetText("a"))));
				fZmText("beta", Math.toRadians(fGetText("betas")));
				fZmText("betas", 180 - (fGetText("gamas") + fGetText("alfas")));
				fZmText("betas", Math.toDegrees(fGetText("beta")));
				fZmText("gama", arccos((fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - fGetText("c") * fGetText("c")) / (2 * fGetText("a")
						* fGetText("b"))));
				fZmText("gama", Math.toRadians(fGetText("gamas")));
				fZmText("gamas", 180 - (fGetText("alfas") + fGetText("betas")));
				fZmText("gamas", Math.toDegrees(fGetText("gama")));
			}
			// Equilateral triangle with side a: O = 3a, S = a²√3/4, height va = a√3/2, p = va/3
			// and радиус = 2·va/3. Example: a = 2 gives O = 6, S ≈ 1.732, va ≈ 1.732, p ≈ 0.577
			// and радиус ≈ 1.155.
			if (currentName() == "rstrojuhelnik")
			{
				fZmText("O", 3 * fGetText("a"));
				fZmText("O", fGetText("s") * 2);
				fZmText("S", fGetText("a") * fGetText("a") * fGetText("a")
						/ (4 * fGetText("радиус")));
				fZmText("S", fGetText("a") * fGetText("a") * Math.sqrt(3) / 4);
				fZmText("s", fGetText("O") / 2);
				fZmText("s", 3 * fGetText("a") / 2);
				fZmText("s", 3 * fGetText("a") / 2);
				fZmText("va", Math.sqrt(3) * fGetText("a") / 2);
				fZmText("p", fGetText("a") * (Math.sqrt(3) / 6));
				fZmText("a", 2 * fGetText("va") / Math.sqrt(3));
				// This inverts радиус = a/√3: 3r/√3 equals √3·r, so r ≈ 1.155 gives a = 2.
				fZmText("a", 3 * fGetText("радиус") / Math.sqrt(3));
				fZmText("a", 6 * fGetText("p") / Math.sqrt(3));
				fZmText("a", Math.sqrt(4 * fGetText("S") / Math.sqrt(3)));
				fZmText("a", fGetText("O") / 3);
				fZmText("a", 2 * fGetText("s") / 3);
				fZmText("радиус", 2 * fGetText("va") / 3);
				fZmText("радиус", fGetText("a") * (Math.sqrt(3) / 3));
				fZmText("p", fGetText("va") / 3);
				fZmText("p", fGetText("радиус") / 2);
			}
			// Trapezoid with parallel sides a and c, legs b and d, height v, mid-line s = (a +
			// c)/2, diagonals e and f, and four angles. Example: a = 10, c = 6, v = 3 gives s = 8
			// and S = 24.
			if (currentName() == "lichobeznik")
			{
				fZmText("O", fGetText("a") + fGetText("b") + fGetText("c") + fGetText("d"));
				fZmText("S", (fGetText("a") + fGetText("c")) / 2 * fGetText("v"));
				fZmText("S", fGetText("s") * fGetText("v"));
				fZmText("s", fGetText("S") / fGetText("v"));
				fZmText("s", (fGetText("a") + fGetText("c")) / 2);
				fZmText("a", 2 * fGetText("s") - fGetText("c"));
				fZmText("a", 2 * fGetText("S") / fGetText("v") - fGetText("c"));
				fZmText("a", fGetText("O") - (fGetText("b") + fGetText("c") + fGetText("d")));
				fZmText("b", fGetText("O") - (fGetText("a") + fGetText("c") + fGetText("d")));
				fZmText("b", fGetText("v") / Math.sin(fGetText("beta")));
				// Law of sines in the triangle formed by the legs and the difference a − c, whose
				// third angle is π − (alfa + beta).
				fZmText("b", (fGetText("a") - fGetText("c")) * Math.sin(fGetText("alfa"))
						/ Math.sin(Math.PI - (fGetText("alfa") + fGetText("beta"))));
				fZmText("c", 2 * fGetText("S") / fGetText("v") - fGetText("a"));
				fZmText("c", 2 * fGetText("s") - fGetText("a"));
				fZmText("c", fGetText("O") - (fGetText("a") + fGetText("b") + fGetText("d")));
				fZmText("d", fGetText("O") - (fGetText("a") + fGetText("b") + fGetText("c")));
				fZmText("d", fGetText("v") / Math.sin(fGetText("alfa")));
				fZmText("d", (fGetText("a") - fGetText("c")) * Math.sin(fGetText("beta"))
						/ Math.sin(Math.PI - (fGetText("alfa") + fGetText("beta"))));
				fZmText("d", fGetText("b") * Math.sin(fGetText("beta")) / Math.sin(fGetText("alfa")));
				fZmText("v", fGetText("S") / fGetText("s"));
				fZmText("v", Math.sin(fGetText("alfa")) * fGetText("d"));
				fZmText("v", Math.sin(fGetText("beta")) * fGetText("b"));
				fZmText("v", 2 * fGetText("S") / (fGetText("a") + fGetText("c")));
				fZmText("v", fGetText("d") * Math.sin(fGetText("alfa")));
				// Each diagonal follows from the law of cosines in two triangles: f from c, d and
				// delta or from a, b and beta; e from b, c and gama or from a, d and alfa.
				fZmText("f", Math.sqrt(fGetText("c") * fGetText("c") + fGetText("d") * fGetText("d")
						- 2 * fGetText("c") * fGetText("d") * Math.cos(fGetText("delta"))));
				fZmText("f", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("beta"))));
				fZmText("e", Math.sqrt(fGetText("c") * fGetText("c") + fGetText("b") * fGetText("b")
						- 2 * fGetText("b") * fGetText("c") * Math.cos(fGetText("gama"))));
				fZmText("e", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("d") * fGetText("d")
						- 2 * fGetText("a") * fGetText("d") * Math.cos(fGetText("alfa"))));
				fZmText("e", Math.sqrt(fGetText("a") * fGetText("a") + (fGetText("v")
						/ Math.sin(fGetText("alfa")) * (fGetText("v") / Math.sin(fGetText("alfa")))
						- 2 * fGetText("a") * fGetText("v") * (1 / Math.tan(fGetText("alfa"))))));
				// Angle at a from the triangle with sides d, b and a − c; it needs a ≠ c, since a
				// − c is in the denominator.
				fZmText("alfa", arccos((fGetText("d") * fGetText("d") - fGetText("b")
						* fGetText("b") + (fGetText("a") - fGetText("c")) * (fGetText("a") - fGetText("c")))
						/ (2 * fGetText("d") * (fGetText("a") - fGetText("c")))));
				fZmText("alfa", arcsin(fGetText("v") / fGetText("d")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", arccos((fGetText("b") * fGetText("b") - fGetText("d")
						* fGetText("d") + (fGetText("a") - fGetText("c")) * (fGetText("a") - fGetText("c")))
						/ (2 * fGetText("b") * (fGetText("a") - fGetText("c")))));
				fZmText("beta", arcsin(fGetText("v") / fGetText("b")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("gama", Math.toRadians(fGetText("gamaS")));
				fZmText("delta", Math.toRadians(fGetText("deltaS")));
				// The degree keys obey two rules: the four angles sum to 360, and the angles along
				// each leg sum to 180 (alfaS with deltaS, betaS with gamaS).
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", 360 - (fGetText("betaS") + fGetText("gamaS") + fGetText("deltaS")));
				fZmText("alfaS", 180 - fGetText("deltaS"));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("betaS", 360 - (fGetText("alfaS") + fGetText("gamaS") + fGetText("deltaS")));
				fZmText("betaS", 180 - fGetText("gamaS"));
				fZmText("gamaS", 180 - fGetText("betaS"));
				fZmText("gamaS", Math.toDegrees(fGetText("gama")));
				fZmText("gamaS", 360 - (fGetText("betaS") + fGetText("alfaS") + fGetText("deltaS")));
				fZmText("deltaS", 360 - (fGetText("alfaS") + fGetText("gamaS") + fGetText("betaS")));
				fZmText("deltaS", 180 - fGetText("alfaS"));
				fZmText("deltaS", Math.toDegrees(fGetText("delta")));
			}
			// Trapezoid with equal legs; here the leg length is held under the key радиус, so O =
			// a + c + 2·радиус. Example: a = 10, c = 4, v = 4 gives радиус = √(16 + 9) = 5, O =
			// 24, S = 28 and alfa = arcsin(0.8) ≈ 53.1°.
			if (currentName() == "rlichobeznik")
			{
				fZmText("O", fGetText("a") + fGetText("c") + fGetText("радиус") * 2);
				fZmText("S", (fGetText("a") + fGetText("c")) / 2 * fGetText("v"));
				fZmText("S", fGetText("s") * fGetText("v"));
				fZmText("s", fGetText("S") / fGetText("v"));
				fZmText("s", (fGetText("a") + fGetText("c")) / 2);
				fZmText("a", 2 * fGetText("s") - fGetText("c"));
				fZmText("a", 2 * fGetText("S") / fGetText("v") - fGetText("c"));
				fZmText("a", fGetText("O") - (fGetText("c") + fGetText("радиус") * 2));
				// Each leg covers a horizontal part (a − c)/2 beside the height, so a = c + 2√(r²
				// − v²); with r = 5, v = 4 this is 4 + 6 = 10.
				fZmText("a", fGetText("c") + 2 * Math.sqrt(fGetText("радиус") * fGetText("радиус")
						- fGetText("v") * fGetText("v")));
				fZmText("радиус", Math.sqrt(fGetText("v") * fGetText("v") + (fGetText("a") - fGetText("c")) / 2
						* ((fGetText("a") - fGetText("c")) / 2)));
				fZmText("радиус", (fGetText("O") - (fGetText("a") + fGetText("c"))) / 2);
				fZmText("радиус", fGetText("v") / Math.sin(fGetText("alfa")));
				fZmText("c", 2 * fGetText("S") / fGetText("v") - fGetText("a"));
				fZmText("c", 2 * fGetText("s") - fGetText("a"));
				fZmText("c", fGetText("O") - (fGetText("a") + 2 * fGetText("радиус")));
				fZmText("v", fGetText("S") / fGetText("s"));
				fZmText("v", Math.sin(fGetText("alfa")) * fGetText("радиус"));
				fZmText("v", 2 * fGetText("S") / (fGetText("a") + fGetText("c")));
				fZmText("e", Math.sqrt(fGetText("c") * fGetText("c") + fGetText("радиус")
						* fGetText("радиус") - 2 * fGetText("радиус") * fGetText("c")
						* Math.cos(fGetText("beta"))));
				fZmText("e", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("радиус")
						* fGetText("радиус") - 2 * fGetText("a") * fGetText("радиус")
						* Math.cos(fGetText("alfa"))));
				fZmText("alfa", arccos((fGetText("радиус") * fGetText("радиус") + fGetText("a")
						* fGetText("a") - fGetText("e") * fGetText("e")) / (2 * fGetText("радиус")
						* fGetText("a"))));
				fZmText("alfa", arcsin(fGetText("v") / fGetText("радиус")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", arccos((fGetText("радиус") * fGetText("радиус") + fGetText("c")
						* fGetText("c") - fGetText("e") * fGetText("e")) / (2 * fGetText("радиус")
						* fGetText("c"))));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("alfaS", 180 - fGetText("betaS"));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("betaS", 180 - fGetText("alfaS"));
			}
			// Kite with sides a and b, diagonal e across the equal-angle corners, diagonal f split
			// into x (on the b side) and y (on the a side), two equal angles alfa, and angles beta
			// and gama. Example: e = 6, x = 4, y = 8 gives b = 5, a = √(64 + 9) ≈ 8.544, f = 12
			// and S = 36.
			if (currentName() == "deltoid")
			{
				fZmText("S", fGetText("e") * fGetText("f") / 2);
				fZmText("O", 2 * (fGetText("a") + fGetText("b")));
				fZmText("a", fGetText("O") / 2 - fGetText("b"));
				// Each side is the hypotenuse over half of e and its own part of f: a² = y² +
				// (e/2)².
				fZmText("a", Math.sqrt(fGetText("y") * fGetText("y") + fGetText("e") / 2
						* (fGetText("e") / 2)));
				fZmText("a", Math.sqrt(fGetText("b") * fGetText("b") + fGetText("f") * fGetText("f")
						- 2 * fGetText("b") * fGetText("f") * Math.cos(fGetText("gama") / 2)));
				fZmText("a", fGetText("b") * Math.sin(fGetText("gama") / 2)
						/ Math.sin(fGetText("beta") / 2));
				fZmText("a", fGetText("f") * Math.sin(fGetText("gama") / 2)
						/ Math.sin(fGetText("alfa")));
				fZmText("a", fGetText("e") / (2 * Math.sin(fGetText("beta") / 2)));
				fZmText("b", fGetText("a") * Math.sin(fGetText("beta") / 2)
						/ Math.sin(fGetText("gama") / 2));
				fZmText("b", fGetText("O") / 2 - fGetText("a"));
				fZmText("b", fGetText("f") * Math.sin(fGetText("beta") / 2)
						/ Math.sin(fGetText("alfa")));
				fZmText("b", Math.sqrt(fGetText("x") * fGetText("x") + fGetText("e") / 2
						* (fGetText("e") / 2)));
				fZmText("b", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("f") * fGetText("f")
						- 2 * fGetText("a") * fGetText("f") * Math.cos(fGetText("beta") / 2)));
				fZmText("b", fGetText("e") / (2 * Math.sin(fGetText("gama") / 2)));
				fZmText("e", 2 * (fGetText("S") / fGetText("f")));
				fZmText("e", 2 * Math.sqrt(fGetText("b") * fGetText("b") - fGetText("x")
						* fGetText("x")));
				fZmText("e", 2 * (fGetText("a") * Math.sin(fGetText("beta") / 2)));
				fZmText("e", 2 * (fGetText("b") * Math.sin(fGetText("gama") / 2)));
				fZmText("e", Math.sqrt(2 * (fGetText("b") * fGetText("b"))
						* (1 - Math.cos(fGetText("gama")))));
				fZmText("e", Math.sqrt(2 * (fGetText("a") * fGetText("a"))
						* (1 - Math.cos(fGetText("beta")))));
				fZmText("f", fGetText("a") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("gama") / 2));
				fZmText("f", fGetText("x") + fGetText("y"));
				fZmText("f", fGetText("b") * Math.sin(fGetText("alfa")) / Math.sin(fGetText("beta") / 2));
				fZmText("f", 2 * (fGetText("S") / fGetText("e")));
				fZmText("f", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("alfa"))));
				fZmText("x", Math.sqrt(fGetText("b") * fGetText("b") - fGetText("e") / 2
						* (fGetText("e") / 2)));
				fZmText("x", fGetText("f") - fGetText("y"));
				fZmText("y", Math.sqrt(fGetText("a") * fGetText("a") - fGetText("e") / 2
						* (fGetText("e") / 2)));
				fZmText("y", fGetText("f") - fGetText("x"));
				fZmText("alfa", arcsin(fGetText("f") * Math.sin(fGetText("gama") / 2)
						/ fGetText("a")));
				fZmText("alfa", Math.toRadians(fGetText("alfas")));
				// arcsin gives only an acute alfa; the angle sum of the triangle a, b, f gives it
				// obtuse as well, before f and the sides read it on the next pass.
				fZmText("alfa", Math.PI - (fGetText("beta") + fGetText("gama")) / 2);
				// In the isosceles triangle over e with sides a, half the angle beta satisfies
				// sin(beta/2) = (e/2)/a; the arccos line gives the same angle by the law of
				// cosines.
				fZmText("beta", 2 * arcsin(fGetText("e") / (2 * fGetText("a"))));
				fZmText("beta", arccos(1 - fGetText("e") * fGetText("e") / (2 * fGetText("a")
						* fGetText("a"))));
				fZmText("beta", Math.toRadians(fGetText("betas")));
				fZmText("gama", 2 * arcsin(fGetText("e") / (2 * fGetText("b"))));
				fZmText("gama", arccos(1 - fGetText("e") * fGetText("e") / (2 * fGetText("b")
						* fGetText("b"))));
				fZmText("gama", Math.toRadians(fGetText("gamas")));
				fZmText("alfas", Math.toDegrees(fGetText("alfa")));
				// The kite's angles sum to 360 with alfa counted twice, so alfas = (360 − betas −
				// gamas)/2.
				fZmText("alfas", (360 - (fGetText("betas") + fGetText("gamas"))) / 2);
				fZmText("betas", Math.toDegrees(fGetText("beta")));
				fZmText("betas", 360 - (2 * fGetText("alfas") + fGetText("gamas")));
				fZmText("gamas", Math.toDegrees(fGetText("gama")));
				fZmText("gamas", 360 - (2 * fGetText("alfas") + fGetText("betas")));
			}
			// Regular polygon with n sides of length a, apothem p, circumradius радиус, interior
			// angle alfa and x diagonals. Example: n = 6, a = 2 gives O = 12, x = 6·3/2 = 9, alfa
			// = 4π/6 = 120°, p = tan(60°)·1 ≈ 1.732, радиус = 2 and S ≈ 10.39.
			if (currentName() == "nuhelnik")
			{
				fZmText("O", fGetText("n") * fGetText("a"));
				fZmText("n", fGetText("O") / fGetText("a"));
				fZmText("x", fGetText("n") * (fGetText("n") - 3) / 2);
				fZmText("a", fGetText("O") / fGetText("n"));
				fZmText("S", fGetText("n") * fGetText("a") * fGetText("p") / 2);
				fZmText("S", fGetText("O") * fGetText("p") / 2);
				fZmText("n", fGetText("S") / (fGetText("a") * fGetText("p") / 2));
				fZmText("a", fGetText("S") / (fGetText("n") * fGetText("p") / 2));
				fZmText("p", fGetText("S") / (fGetText("n") * fGetText("a") / 2));
				fZmText("радиус", Math.sqrt(fGetText("p") * fGetText("p") + fGetText("a")
						* fGetText("a") / 4));
				fZmText("p", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("a")
						* fGetText("a") / 4));
				fZmText("a", Math.sqrt(4 * fGetText("радиус") * fGetText("радиус") - 4
						* fGetText("p") * fGetText("p")));
				// Interior angle (n − 2)π/n and its inverse; n is a double here, so a value given
				// only through alfa can come out as a non-integer.
				fZmText("alfa", (fGetText("n") - 2) * Math.PI / fGetText("n"));
				fZmText("n", 2 * Math.PI / (Math.PI - fGetText("alfa")));
				// The apothem and half a side form a right triangle in which half the interior
				// angle sits at the vertex: tan(alfa/2) = p/(a/2).
				fZmText("alfa", arctan(fGetText("p") / (fGetText("a") / 2)) * 2);
				fZmText("p", Math.tan(fGetText("alfa") / 2) * (fGetText("a") / 2));
				fZmText("a", fGetText("p") / Math.tan(fGetText("alfa") / 2) * 2);
				fZmText("alfa", arcsin(fGetText("p") / fGetText("радиус")) * 2);
				fZmText("p", Math.sin(fGetText("alfa") / 2) * fGetText("радиус"));
				fZmText("радиус", fGetText("p") / Math.sin(fGetText("alfa") / 2));
				fZmText("alfa", fGetText("alfaS") * Math.PI / 180);
				fZmText("alfaS", fGetText("alfa") * 180 / Math.PI);
				fZmText("u", fGetText("радиус") * 2);
				fZmText("радиус", fGetText("u") / 2);
			}
			// General quadrilateral with sides a, b, c, d, diagonals u1 (between a, b and between
			// c, d) and u2 (between a, d and between b, c), and four angles in both units.
			if (currentName() == "vsstvoruhelnik")
			{
				fZmText("O", fGetText("a") + fGetText("b") + fGetText("c") + fGetText("d"));
				fZmText("a", fGetText("O") - (fGetText("b") + fGetText("c") + fGetText("d")));
				fZmText("b", fGetText("O") - (fGetText("a") + fGetText("c") + fGetText("d")));
				fZmText("c", fGetText("O") - (fGetText("a") + fGetText("b") + fGetText("d")));
				fZmText("d", fGetText("O") - (fGetText("a") + fGetText("b") + fGetText("c")));
				fZmText("alfaS", Math.toDegrees(fGetText("alfa")));
				fZmText("betaS", Math.toDegrees(fGetText("beta")));
				fZmText("gamaS", Math.toDegrees(fGetText("gama")));
				fZmText("deltaS", Math.toDegrees(fGetText("delta")));
				fZmText("alfa", Math.toRadians(fGetText("alfaS")));
				fZmText("beta", Math.toRadians(fGetText("betaS")));
				fZmText("gama", Math.toRadians(fGetText("gamaS")));
				fZmText("delta", Math.toRadians(fGetText("deltaS")));
				fZmText("alfaS", 360 - (fGetText("betaS") + fGetText("gamaS") + fGetText("deltaS")));
				fZmText("betaS", 360 - (fGetText("alfaS") + fGetText("gamaS") + fGetText("deltaS")));
				fZmText("gamaS", 360 - (fGetText("betaS") + fGetText("alfaS") + fGetText("deltaS")));
				fZmText("deltaS", 360 - (fGetText("alfaS") + fGetText("gamaS") + fGetText("betaS")));
				// Each diagonal is given by the law of cosines on either side of it; the arccos
				// lines below recover each angle from its two sides and the opposite diagonal.
				fZmText("u1", Math.sqrt(fGetText("d") * fGetText("d") + fGetText("c") * fGetText("c")
						- 2 * fGetText("c") * fGetText("d") * Math.cos(fGetText("delta"))));
				fZmText("u1", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						- 2 * fGetText("a") * fGetText("b") * Math.cos(fGetText("beta"))));
				fZmText("u2", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("d") * fGetText("d")
						- 2 * fGetText("a") * fGetText("d") * Math.cos(fGetText("alfa"))));
				fZmText("u2", Math.sqrt(fGetText("b") * fGetText("b") + fGetText("c") * fGetText("c")
						- 2 * fGetText("b") * fGetText("c") * Math.cos(fGetText("gama"))));
				fZmText("alfa", arccos((fGetText("a") * fGetText("a") + fGetText("d")
						* fGetText("d") - fGetText("u2") * fGetText("u2")) / (2 * fGetText("a")
						* fGetText("d"))));
				fZmText("beta", arccos((fGetText("a") * fGetText("a") + fGetText("b")
						* fGetText("b") - fGetText("u1") * fGetText("u1")) / (2 * fGetText("a")
						* fGetText("b"))));
				fZmText("gama", arccos((fGetText("b") * fGetText("b") + fGetText("c")
						* fGetText("c") - fGetText("u2") * fGetText("u2")) / (2 * fGetText("b")
						* fGetText("c"))));
				fZmText("delta", arccos((fGetText("d") * fGetText("d") + fGetText("c")
						* fGetText("c") - fGetText("u1") * fGetText("u1")) / (2 * fGetText("c")
						* fGetText("d"))));
			}
			// Cube with edge a: face diagonal u = a√2, space diagonal u2 = a√3, V = a³ and S =
			// 6a². Example: a = 2 gives u ≈ 2.828, u2 ≈ 3.464, V = 8 and S = 24.
			if (currentName() == "krychle")
			{
				fZmText("u", fGetText("a") * Math.sqrt(2));
				fZmText("u2", fGetText("a") * Math.sqrt(3));
				fZmText("V", fGetText("a") * fGetText("a") * fGetText("a"));
				fZmText("S", 6 * (fGetText("a") * fGetText("a")));
				// a comes from V through exp and logarithm with a division by 3, which solves a³ =
				// V; the three lines after it invert S, u and u2.
				fZmText("a", exp(logarithm(fGetText("V")) / 3));
				fZmText("a", Math.sqrt(fGetText("S") / 6));
				fZmText("a", fGetText("u") / Math.sqrt(2));
				fZmText("a", fGetText("u2") / Math.sqrt(3));
			}
			// Box with edges a, b, c: face diagonals u1, u2, u3, space diagonal u4, volume and
			// surface. Example: a = 3, b = 4, c = 12 gives u1 = 5, u4 = 13, V = 144 and S = 2(12 +
			// 36 + 48) = 192.
			if (currentName() == "kvadr")
			{
				fZmText("u1", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")));
				fZmText("u2", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("c") * fGetText("c")));
				fZmText("u3", Math.sqrt(fGetText("b") * fGetText("b") + fGetText("c") * fGetText("c")));
				fZmText("u4", Math.sqrt(fGetText("a") * fGetText("a") + fGetText("b") * fGetText("b")
						+ fGetText("c") * fGetText("c")));
				fZmText("V", fGetText("a") * fGetText("b") * fGetText("c"));
				fZmText("S", 2 * (fGetText("a") * fGetText("b") + fGetText("a") * fGetText("c") + fGetText("b")
						* fGetText("c")));
				fZmText("a", Math.sqrt(fGetText("u1") * fGetText("u1") - fGetText("b")
						* fGetText("b")));
				fZmText("a", Math.sqrt(fGetText("u2") * fGetText("u2") - fGetText("c")
						* fGetText("c")));
				fZmText("a", Math.sqrt(fGetText("u4") * fGetText("u4") - fGetText("b")
						* fGetText("b") - fGetText("c") * fGetText("c")));
				fZmText("b", Math.sqrt(fGetText("u1") * fGetText("u1") - fGetText("a")
						* fGetText("a")));
				fZmText("b", Math.sqrt(fGetText("u3") * fGetText("u3") - fGetText("c")
						* fGetText("c")));
				fZmText("b", Math.sqrt(fGetText("u4") * fGetText("u4") - fGetText("a")
						* fGetText("a") - fGetText("c") * fGetText("c")));
				fZmText("c", Math.sqrt(fGetText("u2") * fGetText("u2") - fGetText("a")
						* fGetText("a")));
				fZmText("c", Math.sqrt(fGetText("u3") * fGetText("u3") - fGetText("b")
						* fGetText("b")));
				fZmText("c", Math.sqrt(fGetText("u4") * fGetText("u4") - fGetText("a")
						* fGetText("a") - fGetText("b") * fGetText("b")));
			}
			// Cylinder with radius радиус, diameter d and height v: base area Spo, base perimeter
			// Opo, side area Spl = Opo·v, S = 2·Spo + Spl and V = Spo·v. Example: r = 1, v = 2
			// gives Spo = π, Spl = 4π, S = 6π and V = 2π.
			if (currentName() == "rvalec")
			{
				fZmText("Spo", Math.PI * fGetText("радиус") * fGetText("радиус"));
				fZmText("Opo", 2 * Math.PI * fGetText("радиус"));
				fZmText("Opo", Math.PI * fGetText("d"));
				fZmText("радиус", fGetText("d") / 2);
				fZmText("d", 2 * fGetText("радиус"));
				fZmText("радиус", Math.sqrt(fGetText("Spo") / (Math.PI)));
				fZmText("радиус", fGetText("Opo") / (2 * Math.PI));
				fZmText("d", fGetText("Opo") / Math.PI);
				fZmText("Spl", fGetText("Opo") * fGetText("v"));
				fZmText("Opo", fGetText("Spl") / fGetText("v"));
				fZmText("v", fGetText("Spl") / fGetText("Opo"));
				fZmText("S", 2 * fGetText("Spo") + fGetText("Spl"));
				fZmText("Spo", (fGetText("S") - fGetText("Spl")) / 2);
				fZmText("Spl", fGetText("S") - 2 * fGetText("Spo"));
				fZmText("V", fGetText("Spo") * fGetText("v"));
				fZmText("v", fGetText("V") / fGetText("Spo"));
				fZmText("Spo", fGetText("V") / fGetText("v"));
			}
			// Rkuzel
			if (currentName() == "rkuzel")
			{
				// Cone with radius радиус, height v and slant s: V = πr²v/3, Spl = πrs and S = Spo
				// + Spl. Example: r = 3, v = 4 gives V = 12π ≈ 37.7, Spl = 15π and S = 24π.
				fZmText("V", Math.PI * fGetText("радиус") * fGetText("радиус") * fGetText("v") / 3);
				fZmText("радиус", Math.sqrt(fGetText("V")
						/ (Math.PI * fGetText("v") / 3)));
				fZmText("v", fGetText("V")
						/ (Math.PI * fGetText("радиус") * fGetText("радиус") / 3));
				fZmText("Spl", Math.PI * fGetText("радиус") * fGetText("s"));
				fZmText("s", fGetText("Spl") / (Math.PI * fGetText("радиус")));
				fZmText("радиус", fGetText("Spl") / (Math.PI * fGetText("s")));
				fZmText("Spo", Math.PI * fGetText("радиус") * fGetText("радиус"));
				fZmText("радиус", Math.sqrt(fGetText("Spo") / Math.PI));
				fZmText("Opo", 2 * Math.PI * fGetText("радиус"));
				fZmText("радиус", fGetText("Opo") / (2 * Math.PI));
				fZmText("Opo", Math.PI * fGetText("d"));
				fZmText("d", fGetText("Opo") / Math.PI);
				fZmText("d", 2 * fGetText("радиус"));
				fZmText("радиус", fGetText("d") / 2);
				fZmText("S", fGetText("Spo") + fGetText("Spl"));
				fZmText("Spo", fGetText("S") - fGetText("Spl"));
				fZmText("Spl", fGetText("S") - fGetText("Spo"));
				// Radius, height and slant form a right triangle, so any two give the third; with
				// r = 3 and v = 4 the slant is 5.
				fZmText("s", Math.sqrt(fGetText("радиус") * fGetText("радиус")
						+ fGetText("v") * fGetText("v")));
				fZmText("v", Math.sqrt(fGetText("s") * fGetText("s") - fGetText("радиус")
						* fGetText("радиус")));
				fZmText("радиус", Math.sqrt(fGetText("s") * fGetText("s") - fGetText("v")
						* fGetText("v")));
			}
			// Pjehlan
			if (currentName() == "pjehlan")
			{
				// Pyramid over a regular n-gon: the base keys repeat the regular polygon block
				// under Opo and Spo, Ss is one triangular side face a·v1/2, Spl = n·Ss, V =
				// Spo·v/3 and h is a side edge. Example: n = 4, a = 2 gives p = 1; with v = √3
				// this gives v1 = 2, Ss = 2, Spl = 8, Spo = 4, S = 12 and h = √5.
				fZmText("Opo", fGetText("n") * fGetText("a"));
				fZmText("n", fGetText("Opo") / fGetText("a"));
				fZmText("a", fGetText("Opo") / fGetText("n"));
				fZmText("Spo", fGetText("n") * fGetText("a") * fGetText("p") / 2);
				fZmText("n", fGetText("Spo") / (fGetText("a") * fGetText("p") / 2));
				fZmText("a", fGetText("Spo") / (fGetText("n") * fGetText("p") / 2));
				fZmText("p", fGetText("Spo") / (fGetText("n") * fGetText("a") / 2));
				fZmText("радиус", Math.sqrt(fGetText("p") * fGetText("p") + fGetText("a")
						* fGetText("a") / 4));
				fZmText("p", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("a")
						* fGetText("a") / 4));
				fZmText("a", Math.sqrt(4 * fGetText("радиус") * fGetText("радиус") - 4
						* fGetText("p") * fGetText("p")));
				fZmText("alfa", (fGetText("n") - 2) * Math.PI / fGetText("n"));
				fZmText("n", 2 * Math.PI / (Math.PI - fGetText("alfa")));
				fZmText("alfa", arctan(fGetText("p") / (fGetText("a") / 2)) * 2);
				fZmText("p", Math.tan(fGetText("alfa") / 2) * (fGetText("a") / 2));
				fZmText("a", fGetText("p") / Math.tan(fGetText("alfa") / 2) * 2);
				fZmText("alfa", arcsin(fGetText("p") / fGetText("радиус")) * 2);
				fZmText("p", Math.sin(fGetText("alfa") / 2) * fGetText("радиус"));
				fZmText("радиус", fGetText("p") / Math.sin(fGetText("alfa") / 2));
				fZmText("alfa", fGetText("alfaS") * Math.PI / 180);
				fZmText("alfaS", fGetText("alfa") * 180 / Math.PI);
				fZmText("Ss", fGetText("a") * fGetText("v1") / 2);
				fZmText("a", fGetText("Ss") / (fGetText("v1") / 2));
				fZmText("v1", fGetText("Ss") / fGetText("a") * 2);
				fZmText("Spl", fGetText("n") * fGetText("Ss"));
				fZmText("n", fGetText("Spl") / fGetText("Ss"));
				fZmText("Ss", fGetText("Spl") / fGetText("n"));
				fZmText("V", fGetText("Spo") * fGetText("v") * 1 / 3);
				fZmText("v", fGetText("V") / (fGetText("Spo") * 1 / 3));
				fZmText("Spo", fGetText("V") / (fGetText("v") * 1 / 3));
				fZmText("S", fGetText("Spo") + fGetText("Spl"));
				fZmText("Spl", fGetText("S") - fGetText("Spo"));
				fZmText("Spo", fGetText("S") - fGetText("Spl"));
				// The side edge h is the hypotenuse over a face height v1 and half a base side: h²
				// = v1² + (a/2)².
				fZmText("h", Math.sqrt(fGetText("v1") * fGetText("v1") + fGetText("a")
						* fGetText("a") / 4));
				fZmText("v1", Math.sqrt(fGetText("h") * fGetText("h") - fGetText("a")
						* fGetText("a") / 4));
				fZmText("a", Math.sqrt(4 * fGetText("h") * fGetText("h") - 4
						* fGetText("v1") * fGetText("v1")));
				fZmText("v1", Math.sqrt(fGetText("p") * fGetText("p") + fGetText("v") * fGetText("v")));
				fZmText("p", Math.sqrt(fGetText("v1") * fGetText("v1") - fGetText("v")
						* fGetText("v")));
				fZmText("v", Math.sqrt(fGetText("v1") * fGetText("v1") - fGetText("p")
						* fGetText("p")));
				// The side edge also stands over the base circumradius: h² = v² + радиус²; with v
				// = √3 and радиус = √2 this again gives h = √5.
				fZmText("h", Math.sqrt(fGetText("v") * fGetText("v") + fGetText("радиус")
						* fGetText("радиус")));
				fZmText("v", Math.sqrt(fGetText("h") * fGetText("h") - fGetText("радиус")
						* fGetText("радиус")));
				fZmText("радиус", Math.sqrt(fGetText("h") * fGetText("h") - fGetText("v")
						* fGetText("v")));
				fZmText("v1", Math.sqrt(fGetText("v") * fGetText("v") + fGetText("p")
						* fGetText("p")));
				fZmText("v", Math.sqrt(fGetText("v1") * fGetText("v1") - fGetText("p")
						* fGetText("p")));
				fZmText("p", Math.sqrt(fGetText("v1") * fGetText("v1") - fGetText("v")
						* fGetText("v")));
			}
			// Koule
			if (currentName() == "koule")
			{
				// Sphere with radius радиус: V = 4πr³/3 and S = 4πr², with the cube root for r
				// taken through exp and logarithm. Example: r = 3 gives V = 36π ≈ 113.1, S = 36π
				// and d = 6.
				fZmText("V", 4 * Math.PI * (fGetText("радиус") * fGetText("радиус") * fGetText("радиус")) / 3);
				fZmText("радиус", exp(logarithm(3 * fGetText("V") / (4 * Math.PI)) / 3));
				fZmText("S", 4 * Math.PI * fGetText("радиус") * fGetText("радиус"));
				fZmText("радиус", Math.sqrt(fGetText("S") / (4 * Math.PI)));
				fZmText("радиус", fGetText("d") / 2);
				fZmText("d", fGetText("радиус") * 2);
			}

			// Phranol
			if (currentName() == "phranol")
			{
				// Prism over a regular n-gon: the base keys repeat the regular polygon block, each
				// side face is the rectangle Ss = a·v, Spl = n·Ss = Opo·v, V = Spo·v and S = 2·Spo
				// + Spl.
				fZmText("Opo", fGetText("n") * fGetText("a"));
				fZmText("n", fGetText("Opo") / fGetText("a"));
				fZmText("a", fGetText("Opo") / fGetText("n"));
				fZmText("Spo", fGetText("n") * fGetText("a") * fGetText("p") / 2);
				fZmText("n", fGetText("Spo") / (fGetText("a") * fGetText("p") / 2));
				fZmText("a", fGetText("Spo") / (fGetText("n") * fGetText("p") / 2));
				fZmText("p", fGetText("Spo") / (fGetText("n") * fGetText("a") / 2));
				fZmText("радиус", Math.sqrt(fGetText("p") * fGetText("p") + fGetText("a")
						* fGetText("a") / 4));
				fZmText("p", Math.sqrt(fGetText("радиус") * fGetText("радиус") - fGetText("a")
						* fGetText("a") / 4));
				fZmText("a", Math.sqrt(4 * fGetText("радиус") * fGetText("радиус") - 4
						* fGetText("p") * fGetText("p")));
				fZmText("alfa", (fGetText("n") - 2) * Math.PI / fGetText("n"));
				fZmText("n", 2 * Math.PI / (Math.PI - fGetText("alfa")));
				fZmText("alfa", arctan(fGetText("p") / (fGetText("a") / 2)) * 2);
				fZmText("p", Math.tan(fGetText("alfa") / 2) * (fGetText("a") / 2));
				fZmText("a", fGetText("p") / Math.tan(fGetText("alfa") / 2) * 2);
				fZmText("alfa", arcsin(fGetText("p") / fGetText("радиус")) * 2);
				fZmText("p", Math.sin(fGetText("alfa") / 2) * fGetText("радиус"));
				fZmText("радиус", fGetText("p") / Math.sin(fGetText("alfa") / 2));
				fZmText("alfa", fGetText("alfaS") * Math.PI / 180);
				fZmText("alfaS", fGetText("alfa") * 180 / Math.PI);
				fZmText("Ss", fGetText("a") * fGetText("v"));
				fZmText("a", fGetText("Ss") / (fGetText("v")));
				fZmText("v", fGetText("Ss") / (fGetText("a")));
				// Ss-стенка,
				// Spl-боковая поверхность
				fZmText("Spl", fGetText("n") * fGetText("Ss"));
				fZmText("n", fGetText("Spl") / fGetText("Ss"));
				fZmText("Ss", fGetText("Spl") / fGetText("n"));
				// Spl=Opo*v
				fZmText("Spl", fGetText("Opo") * fGetText("v"));
				fZmText("v", fGetText("Spl") / fGetText("Opo"));
				fZmText("Opo", fGetText("Spl") / fGetText("v"));
				// Объём
				fZmText("V", fGetText("Spo") * fGetText("v"));
				fZmText("v", fGetText("V") / fGetText("Spo"));
				fZmText("Spo", fGetText("V") / fGetText("v"));
				// Поверхность
				fZmText("S", 2 * fGetText("Spo") + fGetText("Spl"));
				fZmText("Spl", fGetText("S") - 2 * fGetText("Spo"));
				fZmText("Spo", (fGetText("S") - fGetText("Spl")) / 2);
			}

			// Hranol
			if (currentName() == "hranol")
			{
				// Prism with any base given only by Opo and Spo: Spl = Opo·v, V = Spo·v and S =
				// 2·Spo + Spl. Example: Opo = 10, Spo = 6, v = 3 gives Spl = 30, V = 18 and S =
				// 42.
				fZmText("Spl", fGetText("Opo") * fGetText("v"));
				fZmText("v", fGetText("Spl") / fGetText("Opo"));
				fZmText("Opo", fGetText("Spl") / fGetText("v"));
				fZmText("V", fGetText("Spo") * fGetText("v"));
				fZmText("v", fGetText("V") / fGetText("Spo"));
				fZmText("Spo", fGetText("V") / fGetText("v"));
				fZmText("S", 2 * fGetText("Spo") + fGetText("Spl"));
				fZmText("Spl", fGetText("S") - 2 * fGetText("Spo"));
				fZmText("Spo", (fGetText("S") - fGetText("Spl")) / 2);
			}

			// Kvrstva
			if (currentName() == "kvrstva")
			{
				// Layer of a sphere between two parallel circles of radii p1 and p2 at distance v:
				// V = πv(3p1² + 3p2² + v²)/6, curved area Spl = 2π·радиус·v, and S adds the two
				// circle areas Sp1 and Sp2.
				fZmText("V", Math.PI * fGetText("v") / 6
						* (3 * fGetText("p1") * fGetText("p1") + 3 * fGetText("p2") * fGetText("p2")
						+ fGetText("v") * fGetText("v")));
				fZmText("S", fGetText("Sp1") + fGetText("Sp2") + fGetText("Spl"));
				fZmText("S", Math.PI * (fGetText("p1") * fGetText("p1") + fGetText("p2") * fGetText("p2")) + 2
						* Math.PI * fGetText("радиус") * fGetText("v"));
				fZmText("радиус", fGetText("Spl") / (2 * Math.PI * fGetText("v")));
				fZmText("v", fGetText("Spl") / (2 * Math.PI * fGetText("радиус")));
				fZmText("Spl", 2 * Math.PI * fGetText("радиус") * fGetText("v"));
				fZmText("Sp1", Math.PI * fGetText("p1") * fGetText("p1"));
				fZmText("Sp2", Math.PI * fGetText("p2") * fGetText("p2"));
				fZmText("p1", Math.sqrt(fGetText("Sp1") / (Math.PI)));
				fZmText("p2", Math.sqrt(fGetText("Sp2") / (Math.PI)));
			}

			// Kusec
			if (currentName() == "kusec")
			{
				// Cap of a sphere with base radius p and height v: V = πv(3p² + v²)/6 and Spl =
				// 2π·радиус·v. Example: p = 3, v = 1 gives V = π(27 + 1)/6 ≈ 14.66.
				fZmText("V", Math.PI * fGetText("v") / 6
						* (3 * fGetText("p") * fGetText("p") + fGetText("v") * fGetText("v")));
				fZmText("S", fGetText("Sp") + fGetText("Spl"));
				fZmText("S", Math.PI * (fGetText("p") * fGetText("p")) + 2 * Math.PI * fGetText("радиус")
						* fGetText("v"));
				fZmText("радиус", fGetText("Spl") / (2 * Math.PI * fGetText("v")));
				fZmText("v", fGetText("Spl") / (2 * Math.PI * fGetText("радиус")));
				fZmText("Spl", 2 * Math.PI * fGetText("радиус") * fGetText("v"));
				fZmText("Spl", fGetText("S") - fGetText("Sp"));
				fZmText("Sp", Math.PI * (fGetText("p") * fGetText("p")));
				fZmText("Sp", fGetText("S") - fGetText("Spl"));
				fZmText("p", Math.sqrt(fGetText("Sp") / Math.PI));
			}

			// Kkuzel
			if (currentName() == "kkuzel")
			{
				// Frustum of a cone with radii r1 and r2, height v and slant s: V = πv(r1² + r1·r2
				// + r2²)/3 and Spl = π(r1 + r2)s. Example: r1 = 2, r2 = 1, v = √3 gives s = √(1 +
				// 3) = 2 and Spl = 6π.
				fZmText("V", Math.PI * fGetText("v")
						/ 3
						* (fGetText("r1") * fGetText("r1") + fGetText("r1") * fGetText("r2") + fGetText("r2")
						* fGetText("r2")));
				fZmText("S", fGetText("Sp1") + fGetText("Sp2") + fGetText("Spl"));
				fZmText("S", Math.PI * (fGetText("r1") * fGetText("r1")) + Math.PI * fGetText("r2") * fGetText("r2")
						+ Math.PI * fGetText("s") * (fGetText("r1") + fGetText("r2")));
				fZmText("r1", Math.sqrt((fGetText("Sp1") / Math.PI)));
				fZmText("r2", Math.sqrt((fGetText("Sp2") / Math.PI)));
				fZmText("v", (3 * fGetText("V"))
						/ (Math.PI * (fGetText("r1") * fGetText("r1") + fGetText("r1") * fGetText("r2") + fGetText("r2")
						* fGetText("r2"))));
				fZmText("Spl", Math.PI * (fGetText("r1") + fGetText("r2")) * fGetText("s"));
				fZmText("Spl", fGetText("S") - (fGetText("Sp1") + fGetText("Sp2")));
				fZmText("Sp1", Math.PI * (fGetText("r1") * fGetText("r1")));
				fZmText("Sp1", fGetText("S") - (fGetText("Sp2") + fGetText("Spl")));
				fZmText("Sp2", Math.PI * (fGetText("r2") * fGetText("r2")));
				fZmText("Sp2", fGetText("S") - (fGetText("Sp1") + fGetText("Spl")));
				fZmText("s", fGetText("Spl") / (Math.PI * (fGetText("r1") + fGetText("r2"))));
				fZmText("s", Math.sqrt((fGetText("r1") - fGetText("r2"))
						* (fGetText("r1") - fGetText("r2")) + fGetText("v") * fGetText("v")));
			}

			// Kjehlan
			if (currentName() == "kjehlan")
			{
				// Frustum with square bases: a1 = √Sp1 and a2 = √Sp2, V = v(Sp1 + √(Sp1·Sp2) +
				// Sp2)/3 and S = Sp1 + Sp2 + Spl. Example: Sp1 = 16, Sp2 = 4, v = 3 gives V = 16 +
				// 8 + 4 = 28.
				fZmText("V", fGetText("v")
						/ 3
						* (fGetText("Sp1") + Math.sqrt(fGetText("Sp1") * fGetText("Sp2")) + fGetText("Sp2")));
				fZmText("S", fGetText("Sp1") + fGetText("Sp2") + fGetText("Spl"));
				fZmText("a1", Math.sqrt(fGetText("Sp1")));
				fZmText("a2", Math.sqrt(fGetText("Sp2")));
				fZmText("v", (3 * fGetText("V"))
						/ (fGetText("Sp1") + Math.sqrt(fGetText("Sp1") * fGetText("Sp2")) + fGetText("Sp2")));
				// Each side face is a trapezoid whose height is the face slant √(v² + ((a1 − a2)/2)²).
				fZmText("Spl", 2 * (fGetText("a1") + fGetText("a2")) * Math.sqrt(fGetText("v") * fGetText("v")
						+ (fGetText("a1") - fGetText("a2")) / 2 * ((fGetText("a1") - fGetText("a2")) / 2)));
				fZmText("Spl", fGetText("S") - (fGetText("Sp1") + fGetText("Sp2")));
				fZmText("Sp1", fGetText("a1") * fGetText("a1"));
				fZmText("Sp1", fGetText("S") - (fGetText("Sp2") + fGetText("Spl")));
				fZmText("Sp2", fGetText("a2") * fGetText("a2"));
				fZmText("Sp2", fGetText("S") - (fGetText("Sp1") + fGetText("Spl")));
			}

			// Jehlan
			if (currentName() == "jehlan")
			{
				// Pyramid with any base area Sp: V = Sp·v/3 and S = Sp + Spl, each with its
				// inverses. Example: Sp = 9, v = 4 gives V = 12.
				fZmText("V", fGetText("Sp") * fGetText("v") / 3);
				fZmText("Sp", (3 * fGetText("V")) / fGetText("v"));
				fZmText("v", (3 * fGetText("V")) / fGetText("Sp"));
				fZmText("S", fGetText("Sp") + fGetText("Spl"));
				fZmText("Sp", fGetText("S") - fGetText("Spl"));
				fZmText("Spl", fGetText("S") - fGetText("Sp"));
			}
			// A pass in which changed stayed false ends the loop by setting it to pm, so further
			// passes would only repeat the same values.
			if (!changed) it = pm;
			// The hard cap: on the hundredth pass error is set and the loop is ended the same way,
			// through it = pm.
			if (it >= 100)
			{
				error = true;
				it = pm;
			}
			// Any error set during this pass also ends the loop here, after the whole pass has run.
			if (error)
			{
				it = pm;
			}
		}
		// On error the same clearComputed(true) call made before the passes is repeated, before rounding
		// and redrawing.
		if (error) clearComputed(true);
		// roundAll() runs once, after the passes, so every pass has worked on the values as
		// fZmText received them; repaint() then asks the canvas to redraw.
		roundAll();
		repaint();
	}

    /*
     * Holds the state of a formula calculator screen and a unit convertor, plus the routines that work
     * on its network of named nodes. A node can point to a parent through a factor and an offset.
     * findNode walks that chain to the root, and fGetText and fZmText use the combined scale
     * and offset to read or write the root's value in the named node's units. The shared fields
     * minValue, scale, currentValue, busy, changed and error carry results from one call to the next,
     * so findNode must run just before its scale is used. roundTo and its helpers round decimal
     * strings digit by digit.
     */
    // Canvas of the calculator: recalculating the screen, finding and setting
    // node values, and rounding and formatting number strings.

    // This method sets up the equation solver for calculation
    private void recalculate() {
	double[] temp;
	int a;

	// Save the equation parameters:
	saveCalculation();

	// Execute the calculation procedure:
	solve();

	// Read the values of the linked source nodes:
	temp = new double[buttons[pageIndex].links.length];

	// Source values are collected while the old category is still active, because fGetText
	// resolves names against the current calculations array. The temp array keeps them across the
	// category switch below.
	for (a = 0; a < buttons[pageIndex].links.length; a++) {
	    temp[a] = fGetText(buttons[pageIndex].links[a].source);
	}

	// Switch to the button's category:
	shapeIndex = findCategoryIndex( buttons[pageIndex].category );
	// If any source node was empty, fGetText left busy set. The next fZmText call then
	// discards its value and clears the flag, unless something in between resets it.
	initParams();

	// Set the previously saved values to the
	// target nodes:
	for (a = 0; a < buttons[pageIndex].links.length; a++) {
	    fZmText(buttons[pageIndex].links[a].target, temp[a]);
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
	    outputOld = ""; 
	} else {
	    // The unit convertor formula is
	    // newValue = oldValue * factor + offset

	    // 1. The factor of the new unit in relation
	    // to the base unit,
	    coef = choices[defaultUnitIndex].factor / choices[baseUnitIndex].factor;

	    // 2. and the offset of the same:
	    temp = choices[defaultUnitIndex].offset - choices[baseUnitIndex].offset * coef;

	    // 3. are ran through the formula above here:
	    temp = (Double.parseDouble(inputText) * coef) + temp;

	    // 4. And made into a string here:
	    outputOld = ""+temp;
	}

	repaint();
    }

    // Returns the currently selected equation's name
    private String currentName() {
	// shapeIndex is a category position, so it is mapped through order before it indexes formulas.
	return formulas[order[shapeIndex]].name;
    }

    // Returns the scaled value of the given node
    private double fGetText(String name) {
	int q;

	// Look for the node of the given name:
	q = findNode( name, true );

	// Convert the contents of the node on the spot
	// and assign it
	if (calculations[q].value == "") {
	    // An empty node reads as 1.0, and busy records that the read was not a real value.
	    currentValue = 1.0;
	    busy = true;
	} else {
	    currentValue = Double.parseDouble( calculations[q].value );
	}

	// Scale the parameter value
	currentValue = (currentValue * scale) + minValue;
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
	minValue = 0.0;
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
		    // points to root C. The first step gives scale 2 and minValue 3. The second gives
		    // scale 20 and minValue 3*10+1 = 31. An fGetText("A") then returns C's value * 20
		    // + 31.
		    minValue = (minValue * calculations[q].factor) + calculations[q].offset;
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
    private void fZmText(String name, double value) {
	int q;
	boolean found;

	// Find the correct node and initialize the utility
	// variables of the method
	if (busy == false) {
	    // From here on, q is the root index and minValue and scale describe the chain, as used by
	    // the inverse scaling below.
	    q = findNode( name, true );
	    found = false;

	    // We need to detect if the given value is
	    // actually correctly formatted as a number
	    try {
		Double.parseDouble(""+value);
	    } catch (NumberFormatException exception) {
		found = true;
	    }

	    // Only positive values are accepted
	    if (value <= 0) {
		// Zero and negative values set error and leave every node unchanged.
		found = true;
	    }

	    if (found == true) {
		error = true;
	    } else {
		// Undo the combined scaling of the node
		value = (value - minValue) / scale;

		// If the node already has some value
		// assigned
		if (calculations[q].value != "") {
		    // Check the change that we are
		    // proposing
		    if (Math.abs(Double.parseDouble( calculations[q].value ) - value) >= 0.01) {
			// If the node is not marked,
			if (calculations[q].marked == false) {
			    // clear the computed
			    // values:
			    clearComputed( false );
			    error = false;

			    pm = it + fieldCount;
			}

			// Set the given values
			calculations[q].value = ""+value;
			changed = true;
			calculations[q].linked = true;
		    }
		} else {
		    // If the node was previously
		    // vacant, set the appropriate
		    // values
		    calculations[q].value = ""+value;
		    // A previously empty node takes the value without being flagged as linked.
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
	// The busy flag can now be removed
	busy = false;
    }

    // This method resets all calculation values of
    // the equation seek
    private void resetValues() {
	int p;

	for (p = 0; p < fieldCount; p++) {
	    calculations[p].value = "";
	    calculations[p].marked = false;
	    calculations[p].linked = false;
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
	    if (calculations[p].marked == true) {
		// Only marked nodes lose their values, which are the ones that were empty when markEmpty
		// last ran.
		calculations[p].value = "";

		// According to `resetMarks', also the equation
		// status can be reset, so that it
		// can be calculated again if needed
		if (resetMarks == true) {
		    calculations[p].marked = false;
		}

		// The linking status of the node is reset too
		calculations[p].linked = false;
	    }
	}

	repaint();
    }

    // This method removes the linking status of all nodes
    private void clearLinks() {
	int a;

	for (a = 0; a < fieldCount; a++) {
	    calculations[a].linked = false;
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
	calculations[p].marked = true;
	}
	else calculations[p].marked = false;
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

  boolean sgn = false;
  boolean recpl = false;
  //n is the number of times pi/6 has to be added to the result
  int n;

  double poly1, poly2, accxpm, step, satanr;

  if ((s) < 0.0)
    {
    sgn = true;
    s= -(s);
    }
  // For s above 1, the identity atan(s) = pi/2 - atan(1/s) is applied later through recpl.
  if ((s) > 1.0)
    {
    recpl = true;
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
  accxpm = s*s;
  poly1 = 0.55913709 / (accxpm + 1.4087812);
  poly2 = (poly1 + 0.60310579) - accxpm * 0.05160454;
  //Finally:
  satanr = poly2 * s;

  while (n  >  0)
    {satanr=(satanr)+((twopi))/12;
    n=n-1;
    }

  if ((recpl) == true)
    {satanr=(twopi)/4-(satanr);}
  if ((sgn) == true) satanr=-(satanr);
	
  return satanr;
  }


  //This function converts the accented characters
  //to the corresponding plain characters
  //and when supplied with multiple versions of the character,
  //it will produce only one as output.
  static private char normalizeChar(char tt)
  {
  char yy;
  yy = tt;
		
  if(yy =='Á') yy='a';
  // Uppercase Č maps to lowercase č, which the later check for č then turns into c. The order of
  // these checks therefore matters.
  if(yy =='Č') yy='č';
  if(yy =='Ď') yy='d';
  if(yy =='É') yy='e';
  if(yy =='Í') yy='i';
  if(yy =='Ľ') yy='l';
  if(yy =='Ĺ') yy='l';
  if(yy =='Ň') yy='n';
  if(yy =='Ó') yy='o';
  if(yy =='Ŕ') yy='r';
  if(yy =='Š') yy='s';
  if(yy =='Ť') yy='t';
  if(yy =='Ú') yy='u';
  if(yy =='Ý') yy='y';
  if(yy =='Ž') yy='z';

  if(yy =='á') yy='a';
  if(yy =='ä') yy='a';
  if(yy =='č') yy='c';
  if(yy =='ď') yy='d';
  if(yy =='é') yy='e';
  if(yy =='í') yy='i';
  if(yy =='ľ') yy='l';
  if(yy =='ĺ') yy='l';
  if(yy =='ň') yy='n';
  if(yy =='ó') yy='o';
  if(yy =='ŕ') yy='r';
  if(yy =='š') yy='s';
  if(yy =='ť') yy='t';
  if(yy =='ú') yy='u';
  if(yy =='ý') yy='y';
  if(yy =='ž') yy='z';
    
  return yy;  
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
	String sbtr, bufs;

	int carry;

	//The number of decimal places in decimal:
	d = countDecimals(decimal);

	//If the given argument already holds no more decimal places than numberOfDecimals,
	//or is written with an exponent, as in "1.23456789E7", just return the given argument
	if (decimal.indexOf('E') >= 0) return decimal;
	if ((difference=d-numberOfDecimals) <=0) return decimal;
	
	//Truncate the number, keeping one extra
	//decimal place for the rounding
	sbtr = truncateChars(decimal, difference);
	
	//The number of decimal places in sbtr:
	c=countDecimals(sbtr);

	//Remove the decimal dot from the string
	//and allocate space for the new characters
	temp = new StringBuffer( removeDecimalPoint(sbtr) );

	//Set carry to being 1 if the last digit is 5..9
	d= Integer.parseInt(""+temp.charAt(temp.length()-1));
	carry = (d >= 5) ? 1 : 0;

	//Replace the last digit of the top by 0
	temp.setCharAt(temp.length()-1,'0');

	//Is the first character of the number the minus sign?
	if( temp.charAt(0)=='-') start=1; else start=0;

	// Example: rounding "2.34567" to 3 gives sbtr "2.3456", c 4, digits "23450" with carry 1. At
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

	bufs = temp.toString();
	// c+1 is passed because insertDecimalPoint places the point at length+1-points, which leaves c
	// digits after it.
	bufs = insertDecimalPoint(bufs, c+1);
	//Cut the trailing zeros
	bufs = stripTrailingZeros(bufs);

	return bufs;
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


  private static String insertDecimalPoint(String goat, int points)
  {
  StringBuffer xyz;

  xyz = new StringBuffer(50);
  xyz.append(goat);

  //If given no points, just append the dot
  if(points==0) xyz.append("."); else xyz.insert(goat.length() + 1 - points, '.');

  return xyz.toString();
  }


  
private String stripTrailingZeros(String goats)
  {
  StringBuffer xyz;

  xyz = new StringBuffer(50);
  xyz.append(goats);

  //Remove the zeros at the end of the decimal part
  for (int a=xyz.length()-1; a > (xyz.length()-countDecimals(goats) -1); a--)
  	{
	if (xyz.charAt(a)=='0') {xyz.deleteCharAt(a);continue;}
	else {break;}
	}
  

  // A number whose decimals were all zeros loses its dangling separator as well. This check covers
  // only the dot, not a comma.
  if (xyz.charAt(xyz.length()-1) == '.') xyz.deleteCharAt(xyz.length()-1);

  return xyz.toString();
  }

  //This function returns true when the number 
  //contains a decimal marker
  private static boolean hasDecimalSeparator(String decimals1)
  {
  int a;
  boolean b;
  StringBuffer temp;

  temp = new StringBuffer(50);
  temp.append(decimals1);

  //Both the dot and the comma are accepted as decimal marker
  b=false;

  for (a=0;a<temp.length();++a)
    {
    if ((temp.charAt(a)=='.') || (temp.charAt(a)==',')) {b=true;break;}
    }

  return b;
  }
}
