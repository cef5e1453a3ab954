/*
 * Starts the program by opening the welcome window.
 */
package puzzle;

public class Main {
     public Main()
        {
            new WelcomeScreeen();
        }
        public static void main(String[] args)
        {
            new Main();
        }
}
