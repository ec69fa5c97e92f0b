/*
 * Drives a multi-screen list interface on one MIDP Canvas, where the int field screen selects
 * which list, command set and scroll offsets are active. setMenu is the single switch point: it
 * replaces the soft-key commands, remembers the previous screen, then calls clampScroll and
 * repaints so the new screen opens with its selection in view. initFigures fills the 31-entry
 * labels list shown on screen 1. edit turns keypad codes into a number string of at most 15
 * characters and starts an Engine thread on delete presses; keyReleased stops that thread or the
 * ScrollRepeater when the matching key is let go.
 */
package unnamed;

import Matikar.MainCl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

/**
 * Acts as its own CommandListener and Runnable; all UI state is kept in public int fields, and
 * each scrollable screen has its own selected index, row height, top offset and scroll offset.
 */
public final class CalcCanvas extends Canvas implements CommandListener, Runnable
{
    public MainCl midlet;
    /**
     * screenHeight is the visible height that every clampScroll branch compares the bottom of the
     * kept rows against.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Row count of the screen 1 list; initFigures sets it to 31 to match the labels array, and
     * clampScroll uses it to stop scrolling past the last row.
     */
    public int entryField;
    /**
     * Selected row index on screen 1; entryHeight is that list's row height in pixels and scrollY
     * its vertical scroll offset.
     */
    public int entryPosY;
    public int entryHeight;
    public int scrollY;
    public int selectHeight;
    /**
     * Selected row on screen 2; when it equals selectHeight it is treated as the last entry, both
     * by clampScroll and by setMenu when offering insertCommand.
     */
    public int selectField;
    public int optHeight;
    public int optionX;
    public int optCountX;
    public int optCountY;
    public int extraOffset;
    public int optionMode;
    public int ntHeight;
    public int ntCountX;
    public int ntCountY;
    public ColorKey[] colorKeys;
    public int colorCount;
    public int colorHeight;
    public int unitKind;
    public int unitScrollX;
    public int unitSpacing;
    public int entryFont;
    public int unitField;
    public int convertScroll;
    public int convertMode;
    public int animFrame9;
    public int tabIndex;
    public int animFrame10;
    public int tabRepeat;
    public int insertIndex;
    public int animFrame4;
    public int settingsMode;
    public int animFrame;
    /**
     * Current screen number, assigned by setMenu; it selects the clampScroll branch and is read by
     * setMenu before it is overwritten.
     */
    public int screen;
    /**
     * Holds the screen value that was active before the most recent setMenu call.
     */
    public int lastScreen;
    /**
     * Scratch buffer rebuilt from the input string on every edit call.
     */
    public StringBuffer originalInput;
    public boolean decimalSet;
    public boolean confirmFlag;
    public boolean constVal;
    public int colorMode;
    public int girthStep;
    public int animFrame6;
    public int numberOffset;
    public int wordIndex;
    public int animFrame7;
    public int animFrame8;
    public int bankMode;
    public int logoIndex;
    public int animFrame11;
    public int animFrame12;
    public int logoRepeat;
    /**
     * Non-null while a delete-repeat Engine created by edit is running on decodeOutputBuffer,
     * which keeps edit from starting a second one; keyReleased sets its ran flag and clears both
     * references.
     */
    public Engine loadSaveBuffer;
    /**
     * Cleared the same way by keyReleased when one of the scroll keys is released.
     */
    public ScrollRepeater repeatButton;
    public Thread decodeOutputBuffer;

//scroll omezeni _sceny
private void clampScroll()
{
// Screen 1 keeps one row above the selection and one below it visible. Example: entryHeight 33,
// screenHeight 200, entryPosY 10, scrollY 0: the bottom test gives 330 + 66 = 396 > 200, so
// scrollY becomes 196; the cap 31*33 - 200 = 823 leaves it there.
if (screen ==  1)
{
 // Scroll up far enough that the row just before the selection is still shown.
 if (entryPosY * entryHeight - entryHeight - scrollY < 0) {scrollY = entryPosY * entryHeight - entryHeight;}
 if (scrollY  < 0) {scrollY = 0;}
             // The bottom edge kept visible is the end of the row after the selection, hence the
             // 2*entryHeight.
             if (entryPosY * entryHeight + 2*entryHeight - scrollY > screenHeight) {scrollY = entryPosY * entryHeight + 2*entryHeight - screenHeight;}
            // Applied last so the view never scrolls past the end of the entryField rows, even if
            // the checks above moved it further.
            if (scrollY > (entryField - 1) * entryHeight + entryHeight - screenHeight) {scrollY = (entryField - 1) * entryHeight + entryHeight - screenHeight;}
}
// Screen 2 adds optionX as a top offset; with the first row selected the scroll snaps back to 0 so
// that offset area is shown again.
if (screen ==  2)
{

    if (selectField == 0) {optCountY = 0;}
    else
    {
        if (selectField * optHeight - optHeight + optionX - optCountY < 0) {optCountY = selectField * optHeight - optHeight + optionX;}
    }
    // When the last entry is selected, the kept bottom is the end of the list plus optCountX
    // instead of the usual three-row margin.
    if ((selectField == selectHeight))
    {
        if (selectHeight * optHeight + optionX + optCountX - optCountY > screenHeight) {optCountY = selectHeight * optHeight + optionX + optCountX - screenHeight;}
    }
    else
    {
        // Otherwise the selected row and two rows after it, plus the top offset, must fit above
        // screenHeight.
        if (selectField * optHeight + 3*optHeight + optionX - optCountY > screenHeight) {optCountY = selectField * optHeight + 3*optHeight + optionX - screenHeight;}
               }
}
// Screens 4, 5, 6, 7, 9, 12 and 13 repeat one pattern with their own fields: index 0 resets the
// scroll, otherwise the row above is kept visible and three rows from the selection downward must
// fit. Example on screen 4: ntHeight 20, ntCountY 10, optionMode 8, screenHeight 160: 160 + 60 +
// 10 = 230 > 160, so ntCountX becomes 70.
if (screen ==  4)
{
    if (optionMode == 0) {ntCountX = 0;}
    else
    {
        if (optionMode * ntHeight - ntHeight + ntCountY - ntCountX < 0) {ntCountX = optionMode * ntHeight - ntHeight + ntCountY;}
    }
    if (optionMode * ntHeight + 3*ntHeight + ntCountY - ntCountX > screenHeight) {ntCountX = optionMode * ntHeight + 3*ntHeight + ntCountY - screenHeight;}
}
if (screen ==  5)
{
    if (unitKind == 0) {unitScrollX = 0;}
    else
    {
        if (unitKind * colorHeight - colorHeight + unitSpacing - unitScrollX < 0) {unitScrollX = unitKind * colorHeight - colorHeight + unitSpacing;}
    }
    if (unitKind * colorHeight + 3*colorHeight + unitSpacing - unitScrollX > screenHeight) {unitScrollX = unitKind * colorHeight + 3*colorHeight + unitSpacing - screenHeight;}
}
if (screen ==  6)
{
    if (unitField == 0) {convertScroll = 0;}
    else
    {
        if (unitField * entryFont - entryFont + convertMode - convertScroll < 0) {convertScroll = unitField * entryFont - entryFont + convertMode;}
    }
    if (unitField * entryFont + 3*entryFont + convertMode - convertScroll > screenHeight) {convertScroll = unitField * entryFont + 3*entryFont + convertMode - screenHeight;}
}
if (screen ==  7)
{
    if (insertIndex == 0) {animFrame4 = 0;}
    else
    {
        if (insertIndex * animFrame - animFrame + settingsMode - animFrame4 < 0) {animFrame4 = insertIndex * animFrame - animFrame + settingsMode;}
    }
    if (insertIndex * animFrame + 3*animFrame + settingsMode - animFrame4 > screenHeight) {animFrame4 = insertIndex * animFrame + 3*animFrame + settingsMode - screenHeight;}
}
if (screen ==  8)
{
    // Screen 8 takes its row index from getDigit(colorMode, false) and resets only while colorMode
    // is below 10.
    if (colorMode < 10) {animFrame6 = 0;}
    else
    {
        if (getDigit(colorMode, false) * girthStep - girthStep + numberOffset - animFrame6 < 0) {animFrame6 = getDigit(colorMode, false) * girthStep - girthStep + numberOffset;}
    }
    // Unlike the other screens, only the selected row itself plus the offset has to fit, with no
    // extra rows below it.
    if (getDigit(colorMode, false) * girthStep + girthStep + numberOffset - animFrame6 > screenHeight) {animFrame6 = getDigit(colorMode, false) * girthStep + girthStep + numberOffset - screenHeight;}
}
if (screen ==  9)
{
    if (wordIndex == 0) {animFrame8 = 0;}
    else
    {
        if (wordIndex * animFrame7 - animFrame7 + bankMode - animFrame8 < 0) {animFrame8 = wordIndex * animFrame7 - animFrame7 + bankMode;}
    }
    if (wordIndex * animFrame7 + 3*animFrame7 + bankMode - animFrame8 > screenHeight) {animFrame8 = wordIndex * animFrame7 + 3*animFrame7 + bankMode - screenHeight;}
}
if (screen ==  12)
{
    if (tabIndex == 0) {animFrame10 = 0;}
    else
    {
        if (tabIndex * animFrame9 - animFrame9 + tabRepeat - animFrame10 < 0) {animFrame10 = tabIndex * animFrame9 - animFrame9 + tabRepeat;}
    }
    if (tabIndex * animFrame9 + 3*animFrame9 + tabRepeat - animFrame10 > screenHeight) {animFrame10 = tabIndex * animFrame9 + 3*animFrame9 + tabRepeat - screenHeight;}

}
if (screen ==  13)
{
    if (logoIndex == 0) {animFrame12 = 0;}
    else
        {
            if (logoIndex * animFrame11 - animFrame11 + logoRepeat - animFrame12 < 0) {animFrame12 = logoIndex * animFrame11 - animFrame11 + logoRepeat;}
        }
    if (logoIndex * animFrame11 + 3*animFrame11 + logoRepeat - animFrame12 > screenHeight) {animFrame12 = logoIndex * animFrame11 + 3*animFrame11 + logoRepeat - screenHeight;}

}
}

//key funkce
public final void keyReleased(int r) {if ((r ==  -8) || (r ==  -61) || (r ==  -3))
{ if (loadSaveBuffer != null) { {loadSaveBuffer.ran = true; loadSaveBuffer = null;
                    // Releasing one of the delete codes that edit also handles sets ran on the
                    // Engine and drops it and its thread, so the next delete press in edit starts
                    // a new one.
                    decodeOutputBuffer = null;
} }}
//vypnuti scrollovani
if ((r ==  -59) || (r ==  -1) || (r ==  -60) || (r ==  -2)) {if (repeatButton != null) {repeatButton.ran = true; repeatButton = null;
// Same handling for the four scroll key codes, applied to the ScrollRepeater.
decodeOutputBuffer = null;
}}
}

 /**
  * Soft-key commands with localized labels; all share priority 1 and differ only in label and in
  * SCREEN or BACK type, and setMenu decides which are attached.
  */
 public Command exitCommand = new Command("\u0412\u044b\u0445\u043e\u0434", Command.SCREEN, 1);
 public Command selectCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
 public Command softLeftCommand = new Command("\u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u0435\u0434\u0438\u043d\u0438\u0446", Command.SCREEN, 1);
 public Command softRightCommand = new Command("\u0426\u0432\u0435\u0442\u0430", Command.SCREEN, 1);
 public Command settingsCommand = new Command("\u0421\u043f\u0438\u0441\u043e\u043a...", Command.SCREEN, 1);
 public Command languageCommand = new Command("\u042f\u0437\u044b\u043a\u0438...", Command.SCREEN, 1);
 public Command infoCommand = new Command("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", Command.SCREEN, 1);
 public Command calcCommand = new Command("\u0420\u0430\u0441\u0447\u0435\u0442", Command.SCREEN, 1);
 public Command equalityCommand = new Command("\u0420\u0430\u0432\u043d\u043e\u0441\u0442\u043e\u0440\u043e\u043d\u043d.", Command.SCREEN, 1);
 public Command formulasCommand = new Command("\u0424\u043e\u0440\u043c\u0443\u043b\u044b", Command.SCREEN, 1);
 public Command TheoryCommand = new Command("\u0422\u0435\u043e\u0440\u0438\u044f", Command.SCREEN, 1);
 public Command nextCalcCommand = new Command("\u0421\u043b\u0435\u0434. \u0420\u0430\u0441\u0447\u0435\u0442", Command.SCREEN, 1);
 public Command deleteAllCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435", Command.SCREEN, 1);
 public Command deleteCurrentCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0440\u0430\u0441\u0447\u0435\u0442", Command.SCREEN, 1);
 public Command currentCommand = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
 public Command loadCommand = new Command("\u041e\u0442\u043a\u0440\u044b\u0442\u044c", Command.SCREEN, 1);
 public Command saveCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
 public Command backToListCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
 public Command returnCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
 public Command pickCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
 public Command pickBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
 public Command modifyCommand = new Command("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c", Command.SCREEN, 1);
 public Command assignCommand = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
 public Command restoreCommand = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", Command.SCREEN, 1);
 public Command modifyBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
 public Command applyCommand = new Command("\u0417\u0430\u0434\u0430\u0442\u044c", Command.SCREEN, 1);
 public Command restoreDefaultCommand = new Command("\u0418\u0441\u0445\u043e\u0434\u043d\u044b\u0439", Command.SCREEN, 1);
 public Command applyBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
 public Command chooseCommand = new Command("\u0412\u044b\u0431\u0440\u0430\u0442\u044c", Command.SCREEN, 1);
 public Command okCommand = new Command("OK", Command.SCREEN, 1);
 public Command chooseBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
 public Command insertCommand = new Command("\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c", Command.SCREEN, 1);
 public Command insertBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK, 1);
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
 removeCommand(saveCommand);
 removeCommand(deleteAllCommand);
 removeCommand(deleteCurrentCommand);
 removeCommand(formulasCommand);
 removeCommand(equalityCommand);
 removeCommand(TheoryCommand);
 removeCommand(backToListCommand);
 removeCommand(pickBackCommand);
 removeCommand(pickCommand);
 removeCommand(nextCalcCommand);
 removeCommand(infoCommand);
 removeCommand(currentCommand);
 removeCommand(loadCommand);
 removeCommand(modifyCommand);
 removeCommand(assignCommand);
 removeCommand(restoreCommand);
 removeCommand(modifyBackCommand);
 removeCommand(softRightCommand);
 removeCommand(applyBackCommand);
 removeCommand(applyCommand);
 removeCommand(settingsCommand);
 removeCommand(restoreDefaultCommand);
 removeCommand(okCommand);
 removeCommand(chooseCommand);
 removeCommand(chooseBackCommand);
 removeCommand(softLeftCommand);
 removeCommand(insertBackCommand);
 removeCommand(insertCommand);
 removeCommand(listPrimaryCommand);
 removeCommand(listSecondaryCommand);
 removeCommand(languageCommand);
 removeCommand(promptPrimaryCommand);
 removeCommand(promptSecondaryCommand);
 removeCommand(promptCloseCommand);
 removeCommand(returnCommand);
 removeCommand(menuSecondaryCommand);
 removeCommand(menuPrimaryCommand);
 removeCommand(menuTertiaryCommand);

// Saved before screen is overwritten below, so lastScreen always names the screen being left.
lastScreen = screen;
switch(py)
{
case 1:
addCommand(selectCommand);
addCommand(softLeftCommand);
addCommand(loadCommand);
addCommand(settingsCommand);
addCommand(softRightCommand);
addCommand(languageCommand);
addCommand(infoCommand);
addCommand(exitCommand);
break;
case 2:
addCommand(calcCommand);
addCommand(equalityCommand);
addCommand(deleteAllCommand);
addCommand(deleteCurrentCommand);
addCommand(formulasCommand);
addCommand(TheoryCommand);
addCommand(nextCalcCommand);
addCommand(softLeftCommand);
addCommand(loadCommand);
addCommand(currentCommand);
addCommand(saveCommand);
addCommand(exitCommand);
break;
case 3:
addCommand(backToListCommand);
addCommand(exitCommand);
break;
case 4:
addCommand(pickCommand);
addCommand(pickBackCommand);
addCommand(exitCommand);
break;
case 5:
addCommand(modifyCommand);
addCommand(assignCommand);
addCommand(restoreCommand);
addCommand(modifyBackCommand);
addCommand(exitCommand);
break;
case 6:
addCommand(applyCommand);
addCommand(restoreDefaultCommand);
addCommand(applyBackCommand);
addCommand(exitCommand);
break;
case 7:
// screen still holds the previous value here, so insertCommand appears only when arriving from
// screen 2 with a real selection that is not the last entry; the other commands in this case stay
// available.
if (screen == 2 && selectField != -1 && selectField != selectHeight)
{addCommand(insertCommand);}
addCommand(insertBackCommand);
break;
case 8:
addCommand(listPrimaryCommand);
addCommand(listSecondaryCommand);
addCommand(exitCommand);
break;
case 9:
addCommand(promptPrimaryCommand);
// While confirmFlag is set, the prompt offers only its primary command, without the secondary
// choice or exit.
if (!confirmFlag)
{
addCommand(promptSecondaryCommand);
addCommand(exitCommand);
}
break;
case 10:
addCommand(promptCloseCommand);
if (!confirmFlag) {}
break;
case 11:
addCommand(returnCommand);
break;
case 12:
addCommand(okCommand);
addCommand(chooseCommand);
addCommand(chooseBackCommand);
break;
case 13:
addCommand(menuPrimaryCommand);
addCommand(menuSecondaryCommand);
addCommand(menuTertiaryCommand);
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
 * Returns the colors entry mapped to key through colorKeys, or black {0,0,0} when nothing matches;
 * only the first colorCount keys are searched.
 */
private int[] getRGB(String key)
{
int[] c = new int[] {0,0,0};
for (int i=0;i< colorCount;i++)
{
// Matching uses ==, so the key must be the same String object stored in partOf, not merely equal
// text.
if ((colorKeys[i].partOf == key))
{
// The loop does not break, so when several keys match, the last one in the array wins.
c = colors[colorKeys[i].partOf2];
}
}
return c;
}




/**
 * Builds the 31 entries of the screen 1 list and resets its selection and scroll to the top.
 */
private void initFigures()
{
labels = new Figure[31];
// Must equal the array length, since clampScroll computes the list end from it.
entryField = 31;
// The third Figure argument is false for entries 0 through 17 and true for 18 through 30.
labels[0] = new Figure("kruh", "\u041a\u0440\u0443\u0433", false);
labels[1] = new Figure("vysec", "\u0421\u0435\u043a\u0442\u043e\u0440", false);
labels[2] = new Figure("usec", "\u0421\u0435\u0433\u043c\u0435\u043d\u0442", false);
labels[3] = new Figure("mezikruzi", "\u041a\u043e\u043b\u044c\u0446\u043e", false);
labels[4] = new Figure("rrtrojuhelnik", "\u0420\u0430\u0432\u043d\u043e\u0431\u0435\u0434\u0440\u0435\u043d. 3-\u0443\u0433\u043e\u043b\u043d\u0438\u043a", false);
labels[5] = new Figure("rstrojuhelnik", "\u0420\u0430\u0432\u043d\u043e\u0441\u0442\u043e\u0440\u043e\u043d\u043d. 3-\u0443\u0433\u043e\u043b\u043d.", false);
labels[6] = new Figure("putrojuhelnik", "\u041f\u0440\u044f\u043c\u043e\u0443\u0433. 3-\u0443\u0433\u043e\u043b\u044c\u043d", false);
labels[7] = new Figure("rrputrojuhelnik", "\u0420\u0430\u0432\u043d\u043e\u0431\u0435\u0434\u0440. \u041f\u0440\u044f\u043c\u043e\u0443\u0433. 3-\u0443\u0433", false);
labels[8] = new Figure("vstrojuhelnik", "\u041e\u0431\u0449\u0438\u0439 3- \u0443\u0433\u043e\u043b\u044c\u043d\u0438\u043a", false);
labels[9] = new Figure("ctverec", "\u041a\u0432\u0430\u0434\u0440\u0430\u0442", false);
labels[10] = new Figure("obdelnik", "\u041f\u0440\u044f\u043c\u043e\u0443\u0433\u043e\u043b\u044c\u043d\u0438\u043a", false);
labels[11] = new Figure("rovnobeznik", "\u041f\u0430\u0440\u0430\u043b\u043b\u0435\u043b\u043e\u0433\u0440\u0430\u043c\u043c", false);
labels[12] = new Figure("lichobeznik", "\u0422\u0440\u0430\u043f\u0435\u0446\u0438\u044f", false);
labels[13] = new Figure("rlichobeznik", "\u0420\u0430\u0432\u043d\u043e\u0441\u0442\u043e\u0440. \u0422\u0440\u0430\u043f\u0435\u0446\u0438\u044f", false);
labels[14] = new Figure("kosoctverec", "\u0420\u043e\u043c\u0431", false);
labels[15] = new Figure("deltoid", "\u0414\u0435\u043b\u044c\u0442\u043e\u0438\u0434", false);
labels[16] = new Figure("vsstvoruhelnik", "\u041e\u0431\u0449\u0438\u0439 4- \u0443\u0433\u043e\u043b\u044c\u043d\u0438\u043a", false);
labels[17] = new Figure("nuhelnik", "\u041f\u0440\u0430\u0432\u0438\u043b\u043d. n-\u0443\u0433\u043e\u043b\u044c\u043d", false);
labels[18] = new Figure("krychle", "\u041a\u0443\u0431", true);
labels[19] = new Figure("kvadr", "\u041f\u0430\u0440\u0430\u043b\u043b\u0435\u043b\u0435\u043f\u0438\u043f\u0435\u0434", true);
labels[20] = new Figure("hranol", "\u041f\u0440\u0438\u0437\u043c\u0430", true);
labels[21] = new Figure("phranol", "\u041f\u0440\u0430\u0432\u0438\u043b\u044c\u043d. \u041f\u0440\u0438\u0437\u043c\u0430", true);
labels[22] = new Figure("jehlan", "\u041f\u0438\u0440\u0430\u043c\u0438\u0434\u0430", true);
labels[23] = new Figure("pjehlan", "\u041f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u0430\u044f \u043f\u0438\u0440\u0430\u043c\u0438\u0434\u0430", true);
labels[24] = new Figure("kjehlan", "\u0423\u0441\u0435\u0447\u0435\u043d\u043d\u0430\u044f \u041f\u0438\u0440\u0430\u043c\u0438\u0434\u0430", true);
labels[25] = new Figure("rvalec", "\u0426\u0438\u043b\u0438\u043d\u0434\u0440", true);
labels[26] = new Figure("rkuzel", "\u041a\u043e\u043d\u0443\u0441", true);
labels[27] = new Figure("kkuzel", "\u0423\u0441\u0435\u0447\u0435\u043d\u043d\u044b\u0439 \u043a\u043e\u043d\u0443\u0441", true);
labels[28] = new Figure("koule", "\u0421\u0444\u0435\u0440\u0430", true);
labels[29] = new Figure("kusec", "\u0428\u0430\u0440\u043e\u0432\u043e\u0439 \u0421\u0435\u0433\u043c\u0435\u043d\u0442", true);
labels[30] = new Figure("kvrstva", "\u0423\u0441\u0435\u0447\u0435\u043d\u043d\u0430\u044f \u0421\u0444\u0435\u0440\u0430", true);




entryPosY = 0;
// Row height in pixels that clampScroll uses for screen 1.
entryHeight = 33;
scrollY = 0;
decimalSeparator = '0';
}


/**
 * Returns i changed by one key press d. Digit and star keys append only while the text is shorter
 * than 15 characters; delete codes remove the last character at any length. Example: "12" with d =
 * 42 gives "12.", and a second 42 leaves "12." unchanged.
 */
private String edit(String i, int d)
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
	 decimalSet = true;
	// decimalSet starts true and is cleared on the first '.' found, so it ends true only when no
	// point exists.
	for (int i2=0;i2< originalInput.length();i2++)
	{
	if (originalInput.charAt(i2) == '.')
	{decimalSet = false; break;}
	}

	if (decimalSet == true) {originalInput.append(".");}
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

 }
