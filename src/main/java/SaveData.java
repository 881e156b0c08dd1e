final class SaveData {
    /** The bonus total that the result screen shows; resetGame clears it. */
    static int total;
}
