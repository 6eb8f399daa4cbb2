// ObjCode is a data structure to hold a line of object program.
// It contains the line number, the location counter (LC) field and
// that object code.

class ObjCode {

    /**
     * All three fields are set once in the constructor and never changed.
     */
    private int lineNumber;
    /**
     * Kept as a string, so the location counter is stored exactly as given, with no numeric check
     * here.
     */
    private String LC;      // location counter
    private String code;   // object code

    // Construct ObjCode
    public ObjCode(int lineNumber, String LC, String code) {
        this.lineNumber = lineNumber;
        this.LC = LC;
        this.code = code;
    }

    // Return code from OBJECT FILE
    public String getCode() {
        return code;
    }

    // Return LC from OBJECT FILE
    public String getLC() {
        return LC;
    }

    // Return line number from OBJECT FILE
    public int getLineNumber() {
        return lineNumber;
    }

 }
