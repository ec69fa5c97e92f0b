/*
 * Holds the state of a formula calculator screen and a unit convertor, plus the routines that work
 * on its network of named nodes. A node can point to a parent through a factor and an offset.
 * findNode walks that chain to the root, and evaluateNode and setNodeValue use the combined scale
 * and offset to read or write the root's value in the named node's units. The shared fields
 * minValue, scale, currentValue, busy, changed and error carry results from one call to the next,
 * so findNode must run just before its scale is used. roundTo and its helpers round decimal
 * strings digit by digit.
 */
package unnamed;

import Matikar.MainCl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

// Canvas of the calculator: recalculating the screen, finding and setting
// node values, and rounding and formatting number strings.
public final class CalcCanvas extends Canvas implements CommandListener, Runnable {
    public int colorRowHeight;

    public Picture[] pictures;
    public Button[] buttons;
    public int blockCount;
    public int blockBase;

    // Maps the active category to its index in the formula array
    public int[] order;
    // The nodes containing the calculations
    public Calculation[] calculations;
    // Number of fields in the calculation array
    public int fieldCount;
    public int formulaHeight;
    // The formulas that can be selected
    public Formula formulas[];
    public Image background;
    // The unit convertor input and result strings
    public String inputText, outputOld;
    public int dragStartX;
    // Set when a node read during recalculation had no value
    public boolean busy;
    public int choiceCount;
    public String helpText;
    // The units of the convertor
    public Choice choices[];
    // The target unit choice for the convertor
    public int defaultUnitIndex;
    // The base unit choice for the convertor
    public int baseUnitIndex;
    public int cursor, scrollY;
    // Value of the node read last
    public double currentValue;
    // Status flags of the node value setting
    public boolean changed, error;
    public int markerY;
    // The currently active category
    public int shapeIndex;
    // Set to baseCount + fieldCount when computed values are cleared
    public int maxIterations;
    public int rowHeight;
    public int choiceStart;
    // Combined offset and factor of the node found last
    public double minValue, scale;
    public int baseCount;
    public int pageIndex;
    public MainCl midlet;
    public int menuIndex;
    public int screenWidth, viewWidth;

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

	// Source values are collected while the old category is still active, because evaluateNode
	// resolves names against the current calculations array. The temp array keeps them across the
	// category switch below.
	for (a = 0; a < buttons[pageIndex].links.length; a++) {
	    temp[a] = evaluateNode(buttons[pageIndex].links[a].source);
	}

	// Switch to the button's category:
	shapeIndex = findCategoryIndex( buttons[pageIndex].category );
	// If any source node was empty, evaluateNode left busy set. The next setNodeValue call then
	// discards its value and clears the flag, unless something in between resets it.
	initParams();

	// Set the previously saved values to the
	// target nodes:
	for (a = 0; a < buttons[pageIndex].links.length; a++) {
	    setNodeValue(buttons[pageIndex].links[a].target, temp[a]);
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
	    temp = choices[defaultUnitIndex].offset - choices[baseUnitIndex].offset;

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
    private double evaluateNode(String name) {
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
		    // scale 20 and minValue 3*10+1 = 31. An evaluateNode("A") then returns C's value * 20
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
    private void setNodeValue(String name, double value) {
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

			    maxIterations = baseCount + fieldCount;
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
	//just return the given argument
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
