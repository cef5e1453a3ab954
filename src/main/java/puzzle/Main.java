package puzzle;

/**
 * Opening the welcome window starts the program.
 */
public class Main {
     public Main()
        {
            WelcomeScreeen welcome = new WelcomeScreeen();
        }
        public static void main(String[] args)
        {
            Main frame = new Main(); 
        }
}
