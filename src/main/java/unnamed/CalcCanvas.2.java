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
package unnamed;

import Matikar.MainCl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * vykreslovaci plocha kalkulacky
 * nastavuje vice obrazovek
 */
public final class CalcCanvas extends Canvas implements CommandListener, Runnable {

	public MainCl midlet; //vztah na tridu MainCl
	public int screenWidth; //sirka platna
	/**
	 * Used throughout paint as the canvas height: the clear, the culling tests and every 16-pixel
	 * bottom bar are placed against it.
	 */
	public int viewWidth; //vyska platna
	/**
	 * Never indexed by list position directly; paint always goes through order[i], so a row's
	 * position and the formula's storage index can differ.
	 */
	public Formula[] formulas;
	/**
	 * Row count of the formula list on screen 1; shapeIndex is its selected row, and screens 2, 3
	 * and 4 use formulas[order[shapeIndex]].name as their header.
	 */
	public int cursor;
	public int shapeIndex;
	public int rowHeight;
	public int scrollY;
	/**
	 * On screen 1, any value other than the character '0' shows a bottom bar with this character
	 * appended to its label.
	 */
	public char raw;
	/**
	 * Rows of screen 2, also listed on screen 12 as calculations[0] to calculations[cursorX-2].
	 */
	public Calculation[] calculations;
	public int fieldCount;
	/**
	 * Selected row on screen 2; when it equals fieldCount, no row is highlighted and neither the
	 * text cursor nor the description bar is drawn.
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
	public int cursorY2;
	public Image background;
	public Figure[] pictures;
	public int pictureSize;
	/**
	 * Header height on screen 3; cursorColumn is that screen's scroll, and pictureSize is the
	 * number of pictures drawn.
	 */
	public int calcOffset;
	public int cursorColumn;
	public Image[] digitImages;
	/**
	 * Index into digitImages of the single image centred on screen 11.
	 */
	public int радиус;
	public Button[] buttons;
	/**
	 * Screen 4 row count; pageIndex is the selected row, frameDelay the row height, historyTop the
	 * header height and historyPos the scroll.
	 */
	public int lessonCount;
	public int pageIndex;
	public int frameDelay;
	public int historyPos;
	public int historyTop;
	public ColorSetting[] colorSettings;
	/**
	 * Screen 5 row count; dragStartX is the selected row, colorRowHeight the row height,
	 * choiceStart the header height and choiceCount the scroll.
	 */
	public int colorCount;
	public int colorRowHeight;
	public int dragStartX;
	public int choiceCount;
	public int choiceStart;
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
	 * Screen 12 row height; highlightedRow is the selection, gridRows the header height, boundary
	 * the scroll, and markedRow the row given a filled square.
	 */
	public int errorCode;
	public int highlightedRow;
	public int boundary;
	public int gridRows;
	public int cursorX;
	public int markedRow;
	public String additiveLabel;
	public String helpText;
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
	public int operationIndex;
	public Choice[] choices;
	public int baseUnitIndex;
	public int defaultUnitIndex;
	public int screen; //cislo obrazovky
	public boolean active;
	public boolean error;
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
	public Language[] languageItems;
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
	public HistoryItem[] history;
	public int historyCount;
	/**
	 * Selected row on screen 13; historyMax is the row height, bestScore the header height and
	 * historyOffset the scroll.
	 */
	public int historyScroll;
	public int historyMax;
	public int historyOffset;
	public int bestScore;
	public Image splashImage;
	/**
	 * On screen 1, helpImage marks formulas whose marked flag is false and aboutImage marks those
	 * where it is true.
	 */
	public Image helpImage;
	public Image aboutImage;
	public int loadProgress; //postup nahravani
	public int loadTotal;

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
			// Bar width scales with loadProgress/loadTotal. Multiplying before dividing keeps
			// integer precision: screenWidth 176, progress 3 of 12 gives 3*166/12 = 41 pixels.
			g.fillRect(5, viewWidth - 10, (loadProgress * (screenWidth - 10)) / loadTotal, 4);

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
					g.drawString(formulas[order[i]].name, 34, i * rowHeight + 2 - scrollY, g.TOP | g.LEFT);
					// The marker image is placed 11 pixels above the row's bottom edge, under the
					// name.
					if (!formulas[order[i]].marked) g.drawImage(helpImage, 34, i * rowHeight + rowHeight - 11 - scrollY, g.TOP | g.LEFT);
					else g.drawImage(aboutImage, 34, i * rowHeight + rowHeight - 11 - scrollY, g.TOP | g.LEFT);
				}
			}
			// Drawn after the rows, so the bar overlays the last visible row.
			if (raw != '0') {
				g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
				g.fillRect(0, viewWidth - 16, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString("Фильтр:" + raw, 2, viewWidth - 14, g.TOP | g.LEFT);
			}

		}

		//---------------------------------------------------zadavani udaju vzorce
		if (screen == 2) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - cursorY2, screenWidth - 2, calcHeight - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].name, screenWidth / 2, 1 - cursorY2, g.TOP | g.HCENTER);

			// Two passes are needed: the widest name must be known before any row's value cell can
			// be placed.
			int colWidth = 0;
			for (int i = 0; i < fieldCount; i++) {
				if (g.getFont().stringWidth(calculations[i].name) > colWidth) colWidth = g.getFont().stringWidth(calculations[i].name);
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
				// Result rows and input rows use different keys; the invalid flag then overrides
				// either with its own error key.
				if (calculations[i].result) {
					g.setColor((findDimensions("vysledok"))[0], (findDimensions("vysledok"))[1], (findDimensions("vysledok"))[2]);
					if (calculations[i].invalid) g.setColor((findDimensions("chybnyvysledok"))[0], (findDimensions("chybnyvysledok"))[1], (findDimensions("chybnyvysledok"))[2]);
				} else {
					g.setColor((findDimensions("udaj"))[0], (findDimensions("udaj"))[1], (findDimensions("udaj"))[2]);
					if (calculations[i].invalid) g.setColor((findDimensions("chybnyudaj"))[0], (findDimensions("chybnyudaj"))[1], (findDimensions("chybnyudaj"))[2]);
				}
				g.drawString(calculations[i].name, 1, calcHeight + i * fieldRowHeight + 2 - cursorY2, g.TOP | g.LEFT);
				g.drawString(calculations[i].value, columnWidth + 2, calcHeight + i * fieldRowHeight + 2 - cursorY2, g.TOP | g.LEFT);
				// The text cursor is a 1-pixel-wide rectangle placed just after the value text, so
				// it follows the typed content.
				if (i == fieldIndex && fieldIndex < fieldCount) g.drawRect(columnWidth + 2 + g.getFont().stringWidth(calculations[i].value), calcHeight + i * fieldRowHeight + 1 - cursorY2, 1, fieldRowHeight - 4);
			}
			// Placed 3 pixels below the last field row, so it scrolls with the rows.
			if (background != null) g.drawImage(background, 2, calcHeight + fieldCount * fieldRowHeight + 3 - cursorY2, g.TOP | g.LEFT);
			//------vazba vybraneho udaje a jeho popis
			if (fieldIndex < fieldCount) {
				// A sourceIndex of -1 or less means no binding and no formula box.
				if (calculations[fieldIndex].sourceIndex > -1) {
					// Builds the binding text. Factor 2, source named a and offset 3 give
					// "=2*a+3"; factor 1 and offset 0 give just "=a".
					String formula = "=";
					if (calculations[fieldIndex].factor != 1) formula += calculations[fieldIndex].factor + "*";
					formula += calculations[calculations[fieldIndex].sourceIndex].name;
					if (calculations[fieldIndex].offset != 0) formula += "+" + calculations[fieldIndex].offset;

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
			g.fillRect(1, 1 - cursorColumn, screenWidth - 2, calcOffset - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].name, screenWidth / 2, 1 - cursorColumn, g.TOP | g.HCENTER);
			for (int i = 0; i < pictureSize; i++) {
				// Pictures stack vertically; the offset of picture i comes from totalHeight(i),
				// and all pictures are drawn without culling.
				g.drawImage(pictures[i].image, 2, calcOffset + totalHeight(i) + 2 - cursorColumn, g.TOP | g.LEFT);
			}

		}
		//---------------------------------------------------seznam ulozenych polozek
		if (screen == 4) {
			g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
			g.fillRect(1, 1 - historyPos, screenWidth - 2, historyTop - 1);
			g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
			g.drawString(formulas[order[shapeIndex]].name, screenWidth / 2, 1 - historyPos, g.TOP | g.HCENTER);
			for (int i = 0; i < lessonCount; i++) {
				if (i == pageIndex) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, historyTop + i * frameDelay + 1 - historyPos, screenWidth - 2, frameDelay - 1);

				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				// findCategoryIndex's result is used as a list position and mapped through order
				// before indexing formulas.
				g.drawString(formulas[order[findCategoryIndex(buttons[i].category)]].name, 1, historyTop + i * frameDelay + 2 - historyPos, g.TOP | g.LEFT);
				// Each saved item spans two text lines, the caption 16 pixels below the formula
				// name, so frameDelay must fit both.
				g.drawString(buttons[i].caption, 1, historyTop + i * frameDelay + 2 - historyPos + 16, g.TOP | g.LEFT);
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
				g.drawString(colorSettings[i].name, 12, choiceStart + i * colorRowHeight + 2 - choiceCount, g.TOP | g.LEFT);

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
				g.drawString(formulas[order[i]].name, 12, angleUnit + i * formulaHeight + 2 - formulaScroll, g.TOP | g.LEFT);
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
					g.drawString(operations[operationIndex].name, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				case 1:
					g.drawString(inputText, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				case 2:
					g.drawString(choices[baseUnitIndex].name, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				case 3:
					g.drawString(outputOld, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
					break;
				case 4:
					g.drawString(choices[defaultUnitIndex].name, 12, operationsTop + i * bigSize + 2 - recordId, g.TOP | g.LEFT);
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
				if (i == highlightedRow) {
					g.setColor((findDimensions("vyber"))[0], (findDimensions("vyber"))[1], (findDimensions("vyber"))[2]);
				} else {
					g.setColor((findDimensions("tabulka"))[0], (findDimensions("tabulka"))[1], (findDimensions("tabulka"))[2]);
				}
				g.fillRect(1, gridRows + i * errorCode + 1 - boundary, screenWidth - 2, errorCode - 1);

				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				if (i == 0) g.drawString("neni", 12, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
				if (i < cursorX && i > 0) g.drawString(calculations[i - 1].name, 12, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
				if (i == cursorX) {
					g.drawString("+", 1, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
					g.drawString(additiveLabel, 12, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
				}
				if (i == cursorX + 1) {
					g.drawString("*", 1, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
					g.drawString(helpText, 12, gridRows + i * errorCode + 2 - boundary, g.TOP | g.LEFT);
				}
				if (i == markedRow) {
					// The square is drawn in the current text colour, inset 3 to 5 pixels and
					// sized 8 pixels smaller than the row.
					g.fillRect(3, gridRows + i * errorCode + 5 - boundary, errorCode - 8, errorCode - 8);
				}
			}
			g.setColor((findDimensions("popis"))[0], (findDimensions("popis"))[1], (findDimensions("popis"))[2]);
			// A description is shown only when a calculation row is highlighted, not for the
			// fixed, '+' or '*' rows.
			if (highlightedRow < cursorX && highlightedRow > 0) {
				g.fillRect(0, viewWidth - 16, screenWidth, 16);
				g.setColor((findDimensions("text"))[0], (findDimensions("text"))[1], (findDimensions("text"))[2]);
				g.drawString(calculations[highlightedRow - 1].description, 2, viewWidth - 14, g.TOP | g.LEFT);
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

}
