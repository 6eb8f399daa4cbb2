// MidCode is a data structure to hold a line of Mid Level program.
// It contains the line number and its mid level program.

class MidCode {

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int lineNumber;
    private String code;   // mid level code

    // Construct MidCode
    public MidCode(int lineNumber, String code) {
        this.lineNumber = lineNumber;
        this.code = code;
    }

    // Return Mid level program
    public String getCode() {
        return code;
    }

    // Return line number
    public int getLineNumber() {
        return lineNumber;
    }

 }
