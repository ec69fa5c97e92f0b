/*
 * Implements the calculator's main canvas as a state machine keyed by the int field screen.
 * commandAction routes each soft-key Command to a screen change through setMenu and to load, save
 * or reset helpers. keyPressed interprets raw key codes separately for each screen and moves
 * cursors, edits text or cycles choices. Some keys in keyPressed reuse commandAction by passing in
 * a Command object, so both paths share the same screen-transition logic. Most screens keep their
 * cursor in a dedicated int field, and each handler clamps or wraps that field against a count
 * field. After every key, the canvas clamps scrolling and repaints.
 */
package unnamed;

import Matikar.MainCl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Calculator canvas: menu commands and key handling for all screens.
public final class CalcCanvas extends Canvas implements CommandListener, Runnable
{

    /**
     * Owner object whose exit method the exit command calls.
     */
    public MainCl mainCl;
    public int x;
    public int viewWidth;
    /**
     * Formula list shown on screen 1, always read through order, as formulas[order[j]].
     */
    public Formula formulas[];
    /**
     * Number of entries in the screen-1 list; valid positions are 0 to cursor - 1.
     */
    public int cursor;
    /**
     * Current position in the screen-1 list, kept in the range 0 to cursor - 1 by keyPressed.
     */
    public int shapeIndex;
    public int rowHeight;
    public int scrollY;
    /**
     * Letter filter for screen 1, set by digit keys 2–9; the value '0' switches filtering off.
     */
    public char decimalSeparator;
    public Calculation calculations[];
    /**
     * Number of real fields; fieldIndex may also equal fieldCount, an extra slot past the last
     * field on which field-specific commands do nothing.
     */
    public int fieldCount;
    public int fieldIndex;
    public int editRow;
    public int editColumn;
    public int itemOffset;
    public int cursorX;
    public int cursorY;
    public Picture pictures[];
    public int blockCount;
    public int blockBase;
    public int cursorColumn;
    public int lastKey;
    public int radius;
    public int lessonCount;
    public int pageIndex;
    public int frameDelay;
    public int animFrame;
    public ColorSetting colorSettings[];
    public int colorCount;
    public int colorRowHeight;
    public int dragStartX;
    public int choiceCount;
    public int choiceStart;
    public int markerY;
    /**
     * Maps a list position to a formula index; screen 6 swaps neighbouring entries to reorder the
     * list.
     */
    public int order[];
    public int cursorX2;
    public int boundary;
    /**
     * Selection on screen 12: 0 means no history entry, and k means history entry k - 1.
     */
    public int historyPos;
    public String additiveLabel;
    public String helpText;
    public String inputText;
    public String outputOld;
    public int selectedTransform;
    public Operation operations[];
    public int quantityCount;
    public int operationIndex;
    /**
     * Current screen number, which decides how keyPressed interprets keys.
     */
    public int screen;
    public int homeScreen;
    public boolean busy;
    /**
     * True when the language screen was reached in a flow that must show the about screen next and
     * then go to screen 1.
     */
    public boolean confirming;
    public int inputValue;
    public int historyScroll;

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
     * The second constructor argument is the MIDP command type, 1 being Command.SCREEN and 2 being
     * Command.BACK; every command uses priority 1. Many commands share a label but are separate
     * objects, and commandAction tells them apart only by reference identity.
     */
    public Command exitCommand = new Command("\u0412\u044b\u0445\u043e\u0434", 1, 1);
    public Command selectCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", 1, 1);
    public Command unitsCommand = new Command("\u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u0435\u0434\u0438\u043d\u0438\u0446",
            1, 1);
    public Command colorsCommand = new Command("\u0426\u0432\u0435\u0442\u0430", 1, 1);
    public Command listCommand = new Command("\u0421\u043f\u0438\u0441\u043e\u043a...", 1, 1);
    public Command languagesCommand = new Command("\u042f\u0437\u044b\u043a\u0438...", 1, 1);
    public Command aboutCommand = new Command("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", 1, 1);
    public Command calcCommand = new Command("\u0420\u0430\u0441\u0447\u0435\u0442", 1, 1);
    public Command equalityCommand = new Command("\u0420\u0430\u0432\u043d\u043e\u0441\u0442\u043e\u0440\u043e\u043d\u043d.", 1, 1);
    public Command formulasCommand = new Command("\u0424\u043e\u0440\u043c\u0443\u043b\u044b", 1, 1);
    public Command theoryCommand = new Command("\u0422\u0435\u043e\u0440\u0438\u044f", 1, 1);
    public Command nextCalcCommand = new Command("\u0421\u043b\u0435\u0434. \u0420\u0430\u0441\u0447\u0435\u0442", 1, 1);
    public Command deleteAllCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435", 1, 1);
    public Command deleteCalcCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0440\u0430\u0441\u0447\u0435\u0442",
            1, 1);
    public Command setCommand = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", 1, 1);
    public Command openCommand = new Command("\u041e\u0442\u043a\u0440\u044b\u0442\u044c", 1, 1);
    public Command backCommand = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
    public Command backToList = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
    public Command backCommand2 = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
    public Command selectAltCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", 1, 1);
    public Command backCommand3 = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
    public Command editCommand = new Command("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c", 1, 1);
    public Command setCommand2 = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", 1, 1);
    public Command originalCommand = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", 1, 1);
    public Command backCommand4 = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
    public Command setCommand3 = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", 1, 1);
    public Command originalCommand2 = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", 1, 1);
    public Command backCommand5 = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
    public Command chooseCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", 1, 1);
    public Command okCommand = new Command("OK", 1, 1);
    public Command backCommand6 = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
    public Command pasteCommand = new Command("\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c", 1, 1);
    public Command backCommand7 = new Command("\u041d\u0430\u0437\u0430\u0434", 2, 1);
    public Command okAltCommand = new Command("OK", 2, 1);


    /**
     * Compares the incoming command against each field in turn with independent if statements;
     * because every Command is a distinct object, at most one branch matches per call.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == exitCommand)
            mainCl.exit();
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
            inputValue = colorSettings[dragStartX].choice;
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
                calculations[fieldIndex].additive = 0.0D;
                calculations[fieldIndex].multiplier = 1.0D;
                calculations[fieldIndex].historyIndex = -1;
            } else
            {
                // Stores the history position shifted back by one, the inverse of the +1 applied
                // when equalityCommand opens screen 12.
                calculations[fieldIndex].historyIndex = historyPos - 1;
                if(additiveLabel == "")
                    calculations[fieldIndex].additive = 0.0D;
                else
                    calculations[fieldIndex].additive = Double.parseDouble(additiveLabel);
                if(helpText == "")
                    calculations[fieldIndex].multiplier = 1.0D;
                else
                    calculations[fieldIndex].multiplier = Double.parseDouble(helpText);
            }
            // Any change of transform invalidates computed results and links before the return to
            // the field screen.
            clearComputed(true);
            clearLinks();
            setMenu(2);
        }
        if(command == chooseCommand && cursorX2 < boundary)
            historyPos = cursorX2;
        // Needs a real field, because the extra slot at fieldCount has no Calculation to edit.
        if(command == equalityCommand && fieldIndex != fieldCount)
        {
            resetInputState();
            // Preloads only non-default values, so a field with additive 0 and multiplier 1 opens
            // screen 12 with whatever text resetInputState left.
            if(calculations[fieldIndex].historyIndex != -1)
                historyPos = calculations[fieldIndex].historyIndex + 1;
            if(calculations[fieldIndex].additive != 0.0D)
                additiveLabel = "" + calculations[fieldIndex].additive;
            if(calculations[fieldIndex].multiplier != 1.0D)
                helpText = "" + calculations[fieldIndex].multiplier;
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

                inputText = calculations[fieldIndex].output;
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
            colorSettings[dragStartX].choice = inputValue;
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
            calculations[fieldIndex].output = outputOld;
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
            // after baseLetter, equals the filter.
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
                    if(baseLetter(stringbuffer.charAt(0)) == decimalSeparator)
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
                calculations[fieldIndex].output = editInput(calculations[fieldIndex].output, i);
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
                colorSettings[dragStartX].choice--;
                if(colorSettings[dragStartX].choice < 0)
                    colorSettings[dragStartX].choice = cellCount - 1;
            }
            if(i == -62 || i == -4)
            {
                colorSettings[dragStartX].choice++;
                if(colorSettings[dragStartX].choice > cellCount - 1)
                    colorSettings[dragStartX].choice = 0;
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
            // radius steps through the range 0 to lastKey - 1 with wraparound in both directions.
            if(i == -59 || i == -1)
            {
                radius--;
                if(radius < 0)
                    radius += lastKey;
            }
            if(i == -60 || i == -2)
            {
                radius++;
                if(radius > lastKey - 1)
                    radius -= lastKey;
            }
        } else
        if(screen == 12)
        {
            // Positions 0 to boundary - 1 are history choices, boundary is the additive text and
            // boundary + 1 is the multiplier text.
            if(i == -59 || i == -1)
            {
                cursorX2--;
                if(cursorX2 < 0)
                    cursorX2 = 0;
            }
            if(i == -60 || i == -2)
            {
                cursorX2++;
                if(cursorX2 > boundary + 1)
                    cursorX2 = boundary + 1;
            }
            // Select applies the highlighted history position; chooseCommand ignores it while the
            // cursor is on one of the two text rows.
            if(i == -26 || i == -5)
                commandAction(chooseCommand, this);
            // When the cursor is on a text row, the key goes to editInput for that row's string.
            if(cursorX2 == boundary)
                additiveLabel = editInput(additiveLabel, i);
            if(cursorX2 == boundary + 1)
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
            repeatThread = new Thread(keyRepeater);
            repeatThread.start();
        }
        // Runs after every screen's handler, so scroll limits hold whichever cursor moved.
        clampScroll();
        repaint();
    }


}
