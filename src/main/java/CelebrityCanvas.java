/*
 * Runs the play screen of a celebrity-trading game on a MIDP Canvas. Each call to paint draws one
 * frame chosen by gameState: 0 is play, 1 to 3 are help pages, and 4 is the loss screen. The key
 * handlers only set flags and selectedKey. In each play frame, paint runs spawnStar, updateStars
 * and drawStars in that order, with selectedKey available to them, then resets selectedKey to -1.
 * Money, weekCounter and the static level decide when a level is passed or the game is lost. The
 * end screens add level goals to SaveData.total and hand the display back to
 * CelebrityManagerMIDlet.gameCanvas.
 */
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CelebrityCanvas extends Canvas
{
    /**
     * Money each level needs, in the same thousands unit as money, indexed by level-1. Level 1
     * needs 400, which its intro text shows as 400,000$, and level 6 needs 8000. The end screens
     * also sum these values into SaveData.total.
     */
    private static int [] goalThresholds = new int[] {400, 750, 1500, 3000, 7000, 8000};
    /**
     * Label picked by the latest spawnStar call for the star it may add. It keeps its old value
     * when the label loop stops because nine labels are already listed.
     */
    private String starNumberText;
    /**
     * Weeks allowed per level, indexed by level-1; every level gets 45. Once weekCounter reaches
     * this number the level is either passed or lost in paint.
     */
    private static int [] weeksLimits = new int[]{45,45,45,45,45,45};
    
    private Image moneyImage;
    
    /**
     * Pixels kept clear on the left and right edges by randomCoordinate when it places a new star.
     */
    private static int edgeMargin = 32;
    
    public static int panelOffset = 70;
    private Celebrity starOne;
    private Celebrity starTwo;
    private Celebrity starThree;
    /**
     * Set once the level goals have been added to SaveData.total, so the loss and win paths add
     * them at most once per game; resetGame clears it.
     */
    private boolean bonusPaid;
    /**
     * Frames the win screen has been shown; after 50 the display returns to gameCanvas and it goes
     * back to 0.
     */
    private int endTimer;
    /**
     * Frames the loss screen has been shown; after 50 the display returns to gameCanvas and it
     * goes back to 0.
     */
    private int failTimer;
    /**
     * Frame count shared by the level-1 intro and the next-level panel. Each panel closes itself
     * when it passes 300, and key 5 resets it.
     */
    private int idleTimer;
    /**
     * Set when a star's key is pressed to buy it, and kept until cooldown has counted to 20. While
     * it is set, no sale is accepted.
     */
    private boolean recentlyBought;
    /**
     * Steps counted since recentlyBought was set; updateStars clears both together at 20.
     */
    private int cooldown;
    
    /**
     * Which screen paint draws: 0 play, 1 to 3 help pages advanced with # or -7, and 4 the loss
     * screen.
     */
    int gameState;
    /**
     * Current level, 1 to 6. It is static, so it outlives a canvas instance. A value of 7 means
     * all six goals were met, and paint then shows the win screen.
     */
    static int level = 1;
    private Image millionImage;
    private Image winImage;
    private Image[] weekDigitImages;
    Random random;
    /**
     * False until the level-1 intro panel has been closed by its timer or by key 5; play does not
     * start before that.
     */
    private boolean introDone;
    /**
     * True while the description of a newly reached level is on screen. While it is set, the week
     * clock, stars and panels are idle.
     */
    private boolean levelPanelActive;
    /** True when the last press of 5 closed the intro or level panel, so its release picks no star. */
    private boolean panelClosedByKey;
    Image dotImage;
    
    /**
     * Player's cash in thousands. It starts at 40 and is set to a fixed stake each time a level is
     * passed.
     */
    int money = 40;
    
    /**
     * Weeks used in the current level. It ticks every 50 play frames, caps at the level limit, and
     * is reset on level change.
     */
    private int weekCounter = 0;
    
    /**
     * Star labels, as strings, that spawnStar treats as taken. removeStar and a sale drop a star's
     * label from it.
     */
    Vector starNumbers;
    /**
     * Live stars on the play screen; spawnStar adds one only while fewer than nine exist.
     */
    private Vector stars;
    /**
     * Number key released since the last paint, or -1. updateStars clears it when a star claims
     * it, and paint clears it at the end of every frame.
     */
    private int selectedKey;
    private int screenWidth;
    private int screenHeight;
    public boolean running;
    private boolean paused;
    
    /**
     * Man images in three sizes, 12 each, loaded from files numbered 1 to 12 into indexes 0 to 11
     * and handed out by the static getters.
     */
    private Image[] bigManImages;
    private Image[] smallManImages;
    private Image[] midManImages;
    /**
     * One picture per level in two sizes, indexed by level-1. The big one is used on the intro and
     * level panels, the small one as the badge during play.
     */
    private Image[] levelSmallImages;
    private Image[] levelBigImages;
    private Image[] digitImages;
    
    private Image dollarImage;
    private Image weekImage;
    private Image cashImage;
    private Image thousandImage;
    private static Image backgroundImage;
    private Image shadowImage;
    
    private Image barImage;
    private Image barGreenImage;
    private Image barRedImage;
    
    private Image arrowUpImage;
    private Image arrowDownImage;
    private Image starImage;
    private Image questionImage;
    private Image manPicImage;
    
    private int overlapCount;
    
    private Image goTextImage;
    
    private String[] failText;
    
    private String [] potentialText;
    private String [] unknownText;
    
    private String [] greenBarText;
    private String [] redBarText;
    
    private String [] introText;
    private String [] buyText;
    private String [] convertibleText;
    private String [] wifeText;
    private String [] mansionText;
    private String [] mistressText;
    private String [] jetText;
    private String [] sheikhdomText;
    private String [] hollywoodText;
    
    /**
     * Painted-frame counter that wraps from 5000 back to 0. The week clock and the panel timers
     * read it with % 50 and % 5.
     */
    int frameCounter;
    
    private static Image regularFont;
    private static Image boldFont;
    
    private Image loseImage;
    
    /**
     * Bitmap-font text drawer taken from the MIDlet instance. paint points it at the current
     * Graphics each frame before any text is drawn.
     */
    private TextOut textRenderer = CelebrityManagerMIDlet.instance.textOut;
    
    /**
     * Loads every image up front and fixes the layout at 240x320. Missing resources would show up
     * here, before any frame is painted.
     */
    CelebrityCanvas()
    {
        setFullScreenMode(true);
        
        failText = new String[] {"You may not have made it as", " an agent to the stars, but ", "you still did quite well. Try again"};
        
        potentialText = new String[] {"Potential hot celebrity whose ", "value can rise rapidly"};
        unknownText = new String[] {"An unknown whose value ", "can rise or fall rapidly"};
        
        greenBarText = new String[] {"If the bar next to the star ", "is green, it indicates that", " you already own the star."};
        redBarText = new String[] {"If the bar next to the star is ", "red, it indicates that you ", "don't have enough money ", "to purchase the star"};
        
        introText = new String[] {"Your aim as agent to the stars is to buy  ", "and sell celebrities and make enough  ", "profit as quickly as possible to lead the ", " life of the rich and famous"};
        buyText = new String[] {"To buy a star, use your", " mobile keypad to click ", "next to the star. Buy", " while their value is rising", " and sell before their value ", "falls. You can buy and sell", " multiple stars at the same", " time."};
        convertibleText = new String[]{"Any agent worth his salt ", "needs a gleaming convertible", " and nothing sports success ", "than a sports car. Earn ", "400,000$", "to buy one. ","you have 45 weeks."};
        wifeText = new String[]{"Cruising around in your chick ", "magnet wont get you far ", "enough, you need that ", "trophy wife on your arms ", "to lend you some credibility,", " but they don't come cheap. ", "Earn 750,000$", " to convince", " her to walk down the aisle", "you have 45 weeks."};
        mansionText = new String[]{"Your talent is being recognised ", "and minor stars and starlets", " flock to you like bees to ", "honey. In keeping with ", "your growing status, you ", "need to entertain them in ", "your mansion....which costs", "1.5 million $", "you have 45 weeks."};
        mistressText = new String[]{"A man of your stature needs", " to have some fun on the side.", " A few hidden mistresses add", " a touch of magic to your ", "image, but those bombshells", " cost a bomb to maintain.", " You need a minimum  ", "3 million $", "you have 45 weeks."};
        jetText = new String[]{"You are in the big league", " now and the world is your ", "oyster, only jetting around", " the world in 1st class isn't", "your idea of fun. Earn ", " 7 million $", " to cruise the skies in your private", " jumbo jet and join", " the mile high club", "you have 45 weeks."};
        sheikhdomText = new String[]{"Its time to reap the rewards", " and go for broke. An oil ", "rich nation  just went up", " for sale. Earn ", "8 million $", "and you could live the rest ", "of your life in your private", " sheikhdom (the harem ", "comes free!!)","you have 45 weeks."};
        hollywoodText = new String[] {"You've made it!! As ", "Mr. 10%, you are the", " most successful agent ", "to the stars till date ", "and have been enshrined", " in the Hollywood Walk ", "of Fame"};
        
        // Fixed size: all positions, panels and the spawn zones in spawnStar are written in these
        // coordinates.
        this.screenWidth = 240;
        this.screenHeight = 320;
        
        this.bigManImages = new Image[12];
        this.smallManImages = new Image[12];
        this.midManImages = new Image[12];
        this.levelSmallImages = new Image[6];
        this.levelBigImages = new Image[6];
        this.digitImages = new Image[10];
        this.weekDigitImages = new Image[10];
        
        this.random = new Random();
        this.starNumbers = new Vector();
        
        // Initial room for nine stars, the most spawnStar allows at once.
        this.stars = new Vector(9);
        
        this.running = true;
        
        // Files are numbered from 1, so index i loads file i+1 for each of the three sizes.
        for ( int i=0; i < this.bigManImages.length; ++i)
        {
            this.bigManImages[i] = ImageLoader.loadImage("/man/big" + (i+1) + ".png");
            this.smallManImages[i] = ImageLoader.loadImage("/man/small" + (i+1) + ".png");
            this.midManImages[i] = ImageLoader.loadImage("/man/mid" + (i+1) + ".png");
        }
        
        for (int i=0; i < levelBigImages.length; ++i)
        {
            levelBigImages[i] = ImageLoader.loadImage("/man/level" + (i+1) + "_big.png");
            levelSmallImages[i] = ImageLoader.loadImage("/man/level" + (i+1) + "_small.png");
        }
        
        // Digit images are stored by value, so digitImages[d] draws the digit d in the cash and
        // goal panels.
        for( int i=0; i < this.digitImages.length; ++i)
        {
            this.digitImages[i] = ImageLoader.loadImage("/panel/" + i + ".png");
        }
        
        this.weekImage = ImageLoader.loadImage("/panel/week.png");
        
        this.cashImage = ImageLoader.loadImage("/panel/cash.png");
        
        this.thousandImage = ImageLoader.loadImage("/panel/k.png");
        
        // loaded but not kept
        ImageLoader.loadImage("/panel/,.png");
        
        this.dollarImage = ImageLoader.loadImage("/panel/$.png");
        
        // The background is static, so each new canvas replaces the one every instance draws.
        this.backgroundImage = ImageLoader.loadImage("/bg.png");
        
        this.arrowUpImage = ImageLoader.loadImage("/arrow_up.png");
        this.arrowDownImage = ImageLoader.loadImage("/arrow_down.png");
        
        this.barImage = ImageLoader.loadImage("/bar.png");
        this.barGreenImage = ImageLoader.loadImage("/bar_Y.png");
        this.barRedImage = ImageLoader.loadImage("/bar_R.png");
        
        this.shadowImage = ImageLoader.loadImage("/shadow.png");
        
        this.starImage = ImageLoader.loadImage("/star.png");
        
        this.questionImage = ImageLoader.loadImage("/question.png");
        
        this.manPicImage = ImageLoader.loadImage("/man/pic.png");
        
        this.moneyImage = ImageLoader.loadImage("/money.png");
        
        // Both fonts are static. Regular is used for body lines, and bold for a line ending in "$"
        // or the last line of a panel.
        CelebrityCanvas.regularFont = ImageLoader.loadImage("/text/font1.png");
        CelebrityCanvas.boldFont = ImageLoader.loadImage("/text/font2.png");
        
        this.winImage = ImageLoader.loadImage("/man/go-win.png");
        this.loseImage = ImageLoader.loadImage("/man/go_lose.png");
        // A separate digit set used only for the week counter in the bottom-left corner.
        for (int i = 0; i < this.weekDigitImages.length; ++i)
        {
            this.weekDigitImages[i] = ImageLoader.loadImage("/panel/week/" + i +".png");
        }
        
        this.goTextImage = ImageLoader.loadImage("/go_text.png"); 
        
        this.millionImage = ImageLoader.loadImage("/panel/m.png");
        
        this.dotImage = ImageLoader.loadImage("/panel/dot.png");
   }
	
    /**
     * Draws one frame and moves the game on by one step. Every timer here counts painted frames,
     * so game speed follows how often the canvas is repainted.
     */
    protected final void paint( final Graphics graphics )
    {
        // DebugLog.entries is emptied and refilled every frame, so it only holds this frame's key
        // and level lines.
        if( DebugLog.entries.size() != 0)
            DebugLog.entries.removeAllElements();
	
        // The clip extends 30 pixels below the 320-pixel layout height.
        graphics.setClip(0,0,this.screenWidth,this.screenHeight + 30);
        
        this.textRenderer.graphics = graphics;
        
        // Incremented before anything reads it, so frame-based checks below see the new value.
        this.frameCounter = this.frameCounter < 5000 ? this.frameCounter + 1 : 0;
        
        DebugLog.entries.addElement("number=" + this.selectedKey);
        
        DebugLog.entries.addElement("level=" + level);
        
        switch( this.gameState )
        {
            case 0: 
                // While paused nothing advances (no weeks, spawning, trades or level checks); only
                // a black band with -PAUSE- is drawn.
                if( this.paused )
                {
                    graphics.setColor(0x000000);
                    graphics.fillRect(0,(this.screenHeight - 10)/2,this.screenWidth,18);
                    TextDrawer.drawText(graphics,"-PAUSE-",this.screenWidth/2,this.screenHeight/2,20, TextDrawer.defaultFont);
                }
                else
                {
                    // goal reached once the weeks are used up: record the score and go to the next level
                    if (level <= 6  && this.money >= CelebrityCanvas.goalThresholds[level-1] && this.weekCounter >= this.weeksLimits[level-1])
                    {
                        // Records the money at the end of the level, then advances. Example: level
                        // 1 ends at week 45 with money 520, which is at least 400. scoreStrings[0]
                        // becomes "520", level becomes 2, and money restarts at 200.
                        GameCanvas.scoreStrings[level-1] = String.valueOf(this.money);
                        if (level <= 6)
                        {
                            level ++;
                        }
                        this.weekCounter = 0;
                        this.levelPanelActive = true;
                        
                        // Each new level restarts money at a fixed stake. Level 7 has no case, so
                        // the final money is kept after all six levels are passed.
                        switch (level)
                        {
                        case 2:
                            this.money = 200;
                            break;
                        case 3: 
                            this.money = 250;
                            break;
                        case 4:
                            this.money = 300;
                            break;
                        case 5:
                            this.money = 450;
                            break;
                        case 6:
                            this.money = 500;
                            break;
                        }
                    }
                    
                    if ( level <= 6)
                    {
                        // out of money or out of weeks: game over
                        boolean gameOver = false;
                        if( this.money < 0 )
                            gameOver = true;
                        // When the goal was met, the step above has already reset weekCounter.
                        // Reaching this test with the weeks used up therefore means the goal was
                        // missed. Example: week 45 with money 380 on level 1 ends the game.
                        if( level <= 6 && this.weekCounter >= this.weeksLimits[level-1])
                            gameOver = true;
                        if( gameOver )
                        {
                            GameCanvas.scoreStrings[level-1] = String.valueOf(this.money);
                            
                            // Adds the goals of levels 1 through the current one. Losing on level
                            // 3 adds 400+750+1500 = 2650. Setting bonusPaid stops the loss screen
                            // from adding the same sum again.
                            if( !this.bonusPaid )
                            {
                                for (int l = 0; l < level; ++l)
                                {
                                    SaveData.total += CelebrityCanvas.goalThresholds[l];
                                }
                            }
                            
                            this.bonusPaid = true;
                            // The loss screen takes over from the next paint; break skips drawing
                            // anything more this frame.
                            this.gameState = 4;
                            break;
                        }
                        
                        // Anchor 20 is TOP|LEFT in MIDP, so the background's corner sits at 0,0.
                        // Anchor 3 centres an image on both axes, and 17 (TOP|HCENTER) centres
                        // text horizontally under its point.
                        graphics.drawImage(CelebrityCanvas.backgroundImage, 0, 0, 20);
                        
                        // first level introduction
                        if ( level == 1 && !this.introDone)
                        {
                            // The portrait and the level picture share one centre point, so the
                            // level picture is drawn over the portrait. The black box below holds
                            // the text.
                            graphics.drawImage(this.manPicImage, this.screenWidth/2, this.screenHeight/2 -70, 3);
                            graphics.drawImage(this.levelBigImages[0], this.screenWidth/2, this.screenHeight/2 - 70, 3);
                            graphics.setColor(0x000000);
                            graphics.fillRect(0,this.screenHeight/2 + 20, this.screenWidth, 200);
                            for ( int k=0; k < this.convertibleText.length; ++k)
                            {
                                // A line is bold when it is the last one or ends in "$", so
                                // "400,000$" and "you have 45 weeks." stand out from the story
                                // lines.
                                if( (k != this.convertibleText.length -1) && !this.convertibleText[k].endsWith("$"))
                                    this.textRenderer.setFont(CelebrityCanvas.regularFont);
                                else
                                    this.textRenderer.setFont(CelebrityCanvas.boldFont);
                                this.textRenderer.drawText(graphics, this.convertibleText[k], this.screenWidth/2, this.screenHeight/2 + 45 + k*15, 17);
                            }
                            // idleTimer rises on four of every five frames. The intro closes on
                            // the first counted frame after it reaches 300, about 376 paints,
                            // unless key 5 closes it first.
                            if (this.frameCounter % 5 != 0)
                            {
                                if ( this.idleTimer < 300)
                                {
                                    ++this.idleTimer;
                                }
                                else
                                {
                                    this.introDone = true;
                                    this.idleTimer = 0;
                                }
                            }
                            // break keeps the week clock, spawning and panels idle for as long as
                            // the intro is up.
                            break;
                        }
                        
                        if ( !this.levelPanelActive)
                        {
                            // The week clock ticks once every 50 painted frames and stops at the
                            // limit, so a 45-week level lasts about 2250 play frames.
                            if (this.frameCounter % 50 == 0 && this.weekCounter < this.weeksLimits[level-1])
                            {
                                ++this.weekCounter;
                            }
                            // Spawning first lets a new star take part in this frame's update.
                            // updateStars draws bodies and handles trades, then drawStars runs
                            // paintFor for every remaining star after all bodies are down.
                            this.spawnStar(graphics);
                            this.updateStars(graphics);
                            this.drawStars(graphics);
                            
                            // cash panel
                            if (this.money < 99999)
                            {
                                // Digits come from integer division and remainders and are drawn
                                // bottom-left anchored (36) at fixed x offsets. Up to three digits
                                // end in the thousands sign, so 250 draws $250k. Four or five
                                // digits put a dot after the millions and end in the million sign,
                                // so 1500 draws $1.500m.
                                switch (String.valueOf(this.money).length()) 
                                {
                                    case 1:
                                        graphics.drawImage(this.dollarImage, this.screenWidth/2 + 90, this.screenHeight - 10, 36);
                                        // Money is not negative here: a negative balance ended the
                                        // game above, and a purchase needs enough money. Each
                                        // digit index therefore stays in 0 to 9.
                                        graphics.drawImage(this.digitImages[this.money], this.screenWidth/2 + 100, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.thousandImage, this.screenWidth/2 + 110, this.screenHeight - 10, 36);
                                        break;		
                                    case 2:
                                        graphics.drawImage(this.dollarImage, this.screenWidth/2 + 80, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[this.money / 10], this.screenWidth/2 + 90, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[this.money - (this.money / 10)*10], this.screenWidth/2 + 100, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.thousandImage, this.screenWidth/2 + 110, this.screenHeight - 10, 36);
                                        break;
                                    case 3:
                                        graphics.drawImage(this.dollarImage, this.screenWidth/2 + 70, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money / 100)], this.screenWidth/2 + 80, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 100)*100) / 10], this.screenWidth/2 + 90, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 10)*10)], this.screenWidth/2 + 100, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.thousandImage, this.screenWidth/2 + 110, this.screenHeight - 10, 36);
                                        break;
                                    case 4:
                                        graphics.drawImage(this.dollarImage, this.screenWidth/2 + 50, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money / 1000)], this.screenWidth/2 + 60, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.dotImage, this.screenWidth/2 + 70, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 1000)*1000) / 100], this.screenWidth/2 + 75, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 100)*100) / 10], this.screenWidth/2 + 85, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 10)*10)], this.screenWidth/2 + 95, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.millionImage, this.screenWidth/2 + 105, this.screenHeight - 10, 36);
                                        break;
                                    case 5:
                                        graphics.drawImage(this.dollarImage, this.screenWidth/2 + 45, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money / 10000)], this.screenWidth/2 + 50, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 10000)*10000) / 1000], this.screenWidth/2 + 60, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.dotImage, this.screenWidth/2 + 70, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 1000)*1000) / 100], this.screenWidth/2 + 75, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 100)*100) / 10], this.screenWidth/2 + 85, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.digitImages[(this.money - (this.money / 10)*10)], this.screenWidth/2 + 95, this.screenHeight - 10, 36);
                                        graphics.drawImage(this.millionImage, this.screenWidth/2 + 105, this.screenHeight - 10, 36);
                                    default:
                                        break;
                                }
                                
                                // Anchor 40 is BOTTOM|RIGHT, so the cash label ends where the
                                // amount begins. It moves left for five-digit amounts, whose $
                                // sits further left.
                                if (String.valueOf(this.money).length() == 5)
                                {
                                    graphics.drawImage(this.cashImage, this.screenWidth/2 + 35, this.screenHeight - 10, 40);
                                }
                                else
                                {
                                    graphics.drawImage(this.cashImage, this.screenWidth/2 + 50, this.screenHeight - 10, 40);
                                }
                            }
                            
                            // week counter and level goal panel
                            if ( !this.levelPanelActive)
                            {
                                graphics.drawImage(this.weekImage, 0, this.screenHeight - 10, 36);
                                
                                // Two digits, tens then units; week 37 draws 3 at x 60 and 7 at x
                                // 70.
                                if (this.weekCounter < 100)
                                    graphics.drawImage(this.weekDigitImages[this.weekCounter / 10], 60, this.screenHeight - 10, 36);
                                if (this.weekCounter < 100)
                                    graphics.drawImage(this.weekDigitImages[this.weekCounter - (this.weekCounter / 10)*10], 70, this.screenHeight - 10, 36);
                                
                                // Anchor 24 is TOP|RIGHT, so the level badge hangs from the
                                // top-right corner with the goal drawn at y 60 below it.
                                graphics.drawImage(this.levelSmallImages[level - 1], this.screenWidth, 0, 24);
                                // The goal is shown under the badge. Three-digit goals read like
                                // the cash panel, so 750 draws $750k. Four-digit goals show only
                                // the leading two digits around a dot, so 1500 draws $1.5m and
                                // 3000 draws $3.0m.
                                switch (String.valueOf(CelebrityCanvas.goalThresholds[level-1]).length()) 
                                {
                                    case 1: 
                                        break;
                                    case 2:
                                        graphics.drawImage(this.dollarImage, this.screenWidth - 30, 60, 24);
                                        graphics.drawImage(this.digitImages[(CelebrityCanvas.goalThresholds[level-1] - (CelebrityCanvas.goalThresholds[level-1] / 100)*100) / 10], this.screenWidth - 20, 60, 24);
                                        graphics.drawImage(this.digitImages[CelebrityCanvas.goalThresholds[level-1] - (CelebrityCanvas.goalThresholds[level-1] / 10)*10], this.screenWidth - 10, 60, 24);
                                        graphics.drawImage(this.thousandImage, this.screenWidth, 60, 24);
                                        break;
                                    case 3:
                                        graphics.drawImage(this.dollarImage, this.screenWidth - 40, 60, 24);
                                        graphics.drawImage(this.digitImages[(CelebrityCanvas.goalThresholds[level-1] - (CelebrityCanvas.goalThresholds[level-1] / 1000)*1000) / 100], this.screenWidth - 30, 60, 24);
                                        graphics.drawImage(this.digitImages[(CelebrityCanvas.goalThresholds[level-1] - (CelebrityCanvas.goalThresholds[level-1] / 100)*100) / 10], this.screenWidth - 20, 60, 24);
                                        graphics.drawImage(this.digitImages[CelebrityCanvas.goalThresholds[level-1] - (CelebrityCanvas.goalThresholds[level-1] / 10)*10], this.screenWidth - 10, 60, 24);
                                        graphics.drawImage(this.thousandImage, this.screenWidth, 60, 24);
                                        break;
                                    case 4:
                                        graphics.drawImage(this.dollarImage, this.screenWidth - 45, 60, 24);
                                        graphics.drawImage(this.digitImages[(CelebrityCanvas.goalThresholds[level-1]) / 1000], this.screenWidth - 35, 60, 24);
                                        graphics.drawImage(this.dotImage, this.screenWidth - 28, 70, 24);
                                        graphics.drawImage(this.digitImages[(CelebrityCanvas.goalThresholds[level-1] - (CelebrityCanvas.goalThresholds[level-1] / 1000)*1000) / 100], this.screenWidth - 15, 60, 24);
                                        graphics.drawImage(this.millionImage, this.screenWidth, 60, 24);
                                        break;
                                    case 5:
                                        graphics.drawImage(this.dollarImage, this.screenWidth - 55, 60, 24);
                                        graphics.drawImage(this.digitImages[(CelebrityCanvas.goalThresholds[level-1]) / 10000], this.screenWidth - 45, 60, 24);
                                        graphics.drawImage(this.digitImages[(CelebrityCanvas.goalThresholds[level-1] - (CelebrityCanvas.goalThresholds[level-1] * 10000) / 10000) / 1000], this.screenWidth - 35, 60, 24);
                                        graphics.drawImage(this.dotImage, this.screenWidth - 28, 70, 24);
                                        graphics.drawImage(this.digitImages[(CelebrityCanvas.goalThresholds[level-1] - (CelebrityCanvas.goalThresholds[level-1] / 1000)*1000) / 100], this.screenWidth - 15, 60, 24);
                                        graphics.drawImage(this.millionImage, this.screenWidth, 60, 24);
                                        break;
                                }
                            }
                        }
                        else
                        {
                            // next level description
                            graphics.drawImage(this.manPicImage, this.screenWidth/2, this.screenHeight/2 -70, 3);
                            graphics.drawImage(this.levelBigImages[level - 1], this.screenWidth/2, this.screenHeight/2 - 70, 3);
                            graphics.setColor(0x000000);
                            graphics.fillRect(0,this.screenHeight/2 + 20, this.screenWidth, 200);
                            // Each level from 2 to 6 has its own story, drawn 12 pixels per line
                            // from 25 below the centre with the same bold rule as the intro.
                            switch ( level)
                            {
                                case 2:
                                    for ( int k=0; k < this.wifeText.length; ++k)
                                    {
                                        if( (k != this.wifeText.length -1) && !this.wifeText[k].endsWith("$"))
                                            this.textRenderer.setFont(CelebrityCanvas.regularFont);
                                        else
                                            this.textRenderer.setFont(CelebrityCanvas.boldFont);
                                        this.textRenderer.drawText(graphics, this.wifeText[k], this.screenWidth/2, this.screenHeight/2 + 25 + k*12, 17);
                                    }
                                    break;
                                case 3:
                                    for ( int k=0; k < this.mansionText.length; ++k)
                                    {
                                        if( (k != this.mansionText.length -1) && !this.mansionText[k].endsWith("$"))
                                            this.textRenderer.setFont(CelebrityCanvas.regularFont);
                                        else
                                            this.textRenderer.setFont(CelebrityCanvas.boldFont);
                                        this.textRenderer.drawText(graphics, this.mansionText[k], this.screenWidth/2, this.screenHeight/2 + 25 + k*12, 17);
                                    }
                                    break;
                                case 4:
                                    for ( int k=0; k < this.mistressText.length; ++k)
                                    {
                                        if( (k != this.mistressText.length -1) && !this.mistressText[k].endsWith("$"))
                                            this.textRenderer.setFont(CelebrityCanvas.regularFont);
                                        else
                                            this.textRenderer.setFont(CelebrityCanvas.boldFont);
                                        this.textRenderer.drawText(graphics, this.mistressText[k], this.screenWidth/2, this.screenHeight/2 + 25 + k*12, 17);
                                    }
                                    break;
                                case 5:
                                    for ( int k=0; k < this.jetText.length; ++k)
                                    {
                                        if( (k != this.jetText.length -1) && !this.jetText[k].endsWith("$"))
                                            this.textRenderer.setFont(CelebrityCanvas.regularFont);
                                        else
                                            this.textRenderer.setFont(CelebrityCanvas.boldFont);
                                        this.textRenderer.drawText(graphics, this.jetText[k], this.screenWidth/2, this.screenHeight/2 + 25 + k*12, 17);
                                    }
                                    break;
                                case 6:
                                    for ( int k=0; k < this.sheikhdomText.length; ++k)
                                    {
                                        if( (k != this.sheikhdomText.length -1) && !this.sheikhdomText[k].endsWith("$"))
                                            this.textRenderer.setFont(CelebrityCanvas.regularFont);
                                        else
                                            this.textRenderer.setFont(CelebrityCanvas.boldFont);
                                        this.textRenderer.drawText(graphics, this.sheikhdomText[k], this.screenWidth/2, this.screenHeight/2 + 25 + k*12, 17);
                                    }
                                    break;
                            }
                            // Same cadence as the intro: about 376 paints, or key 5, close the
                            // panel and let play resume with weekCounter already at 0.
                            if (this.frameCounter % 5 != 0)
                            {
                                if ( this.idleTimer < 300)
                                {
                                    ++this.idleTimer;
                                }
                                else
                                {
                                    this.levelPanelActive = false;
                                    this.idleTimer = 0;
                                }
                            }
                        }
                    }
                    else
                    {
                        // all levels completed
                        GameCanvas.scoreStrings[5] = String.valueOf(this.money);
                        // This screen runs again every frame until the timer below expires, so
                        // scoreStrings[5] is rewritten each time with the same final money.
                        graphics.drawImage(CelebrityCanvas.backgroundImage, 0, 0, 20);
                        
                        graphics.drawImage(this.manPicImage, this.screenWidth/2, this.screenHeight/2 -70, 3);
                        graphics.drawImage(this.winImage, this.screenWidth/2, this.screenHeight/2 - 70, 3);
                        graphics.setColor(0x000000);
                        graphics.fillRect(this.screenWidth/2 - 100, this.screenHeight/2 + 20,200,110);
                        
                        // draw text
                        for ( int i=0; i < this.hollywoodText.length; ++i)
                        {
                            graphics.setColor(0xFFFFFF);
                            this.textRenderer.drawText(graphics, this.hollywoodText[i], this.screenWidth/2, this.screenHeight/2 + 25 + i*15, 17);
                        }
                        
                        // The win screen stays for 50 frames. Then the goals are added once, and
                        // the display goes back to gameCanvas with state 3.
                        if (this.endTimer < 50)
                        {
                            ++this.endTimer;
                            break;
                        }
                        
                        if( !this.bonusPaid)
                        {
                            // level is 7 here, so the loop adds all six goals:
                            // 400+750+1500+3000+7000+8000 = 20650.
                            for (int l = 0; l < level-1; ++l)
                            {
                                SaveData.total += CelebrityCanvas.goalThresholds[l];
                            }
                        }
                        
                        this.bonusPaid = true;
                        
                        CelebrityManagerMIDlet.screen = 1;
                        GameCanvas.state = 3;
                        CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.gameCanvas);
                        
                        // Clearing the timer makes a later win wait its full 50 frames again.
                        this.endTimer = 0;
                    }
                }
            break;
            case 1: 
                // Help page one is filled black first. The background is then clipped to the band
                // from y 50 to height-50, and the clip is reopened for the rest of the page.
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.setClip(0, 50, this.screenWidth, this.screenHeight - 100);
                
                graphics.drawImage(CelebrityCanvas.backgroundImage, 0, 0, 20);
                
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                
                graphics.drawImage(this.moneyImage, 143, 106, 20);
                
                if (this.starOne == null)
                {
                	// The three example stars are created on this page's first paint and drawn
                	// only from the next paint on, so the first frame shows none of them.
                	this.starOne = new Celebrity(this, 25, 95, 1, 500);
                	Celebrity.promote(this.starOne, 3);
                }
                else
                {
                	this.starOne.draw(graphics);
                	Celebrity.paintFor(this.starOne, graphics);
                }

                if (this.starTwo == null)
                {
                	this.starTwo = new Celebrity(this, 77, 73, 1, 824);
                	Celebrity.promote(this.starTwo, 3);
                }
                else
                {
                	this.starTwo.draw(graphics);
                	Celebrity.paintFor(this.starTwo, graphics);
                }

                if (this.starThree == null)
                {
                	this.starThree = new Celebrity(this, 62, 136, 1, 1200);
                	Celebrity.promote(this.starThree, 3);
                }
                else
                {
                	this.starThree.draw(graphics);
                	Celebrity.paintFor(this.starThree, graphics);
                }

                // The intro lines run 10 pixels apart from y 208. The "next" hint refers to the #
                // or -7 key that keyPressed uses to change pages.
                for ( int i=0; i < this.introText.length; ++i)
                {
                    this.textRenderer.drawText(graphics, this.introText[i], this.screenWidth/2, 208 + i*10, 17);
                }
                this.textRenderer.drawText(graphics, "next", this.screenWidth - 20, this.screenHeight - 20, 17);	
                
                break;
            case 2: 
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.setClip(0, 50, this.screenWidth, this.screenHeight - 100);
                graphics.drawImage(CelebrityCanvas.backgroundImage, 0, 0, 20);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                
                // Reuses the first two example stars, moved to new spots and promoted again on
                // every frame. They exist only if page one was painted at least once.
                if ( this.starOne != null)
                {
                    this.starOne.setPosition(48,89);
                    Celebrity.promote(this.starOne, 3);
                    this.starOne.draw(graphics);
                    Celebrity.paintFor(this.starOne,graphics);
                }
                if ( this.starTwo != null)
                {
                	this.starTwo.setPosition(169,95);
                	Celebrity.promote(this.starTwo, 3);
                    this.starTwo.draw(graphics);
                    Celebrity.paintFor(this.starTwo,graphics);
                }
                
                for ( int i=0; i < this.buyText.length; ++i)
                {
                    this.textRenderer.drawText(graphics, this.buyText[i], this.screenWidth/2, 180 + i*10, 17);
                }
                this.textRenderer.drawText(graphics, "next", this.screenWidth - 20, this.screenHeight - 20, 17);	
                break;
            case 3:
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.setClip(0, 50, this.screenWidth, this.screenHeight - 100);
                graphics.drawImage(CelebrityCanvas.backgroundImage, 0, 0, 20);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                
                // Legend page: each icon is centred above its explanation, whose lines run 8
                // pixels apart.
                graphics.drawImage(this.starImage, this.screenWidth/2, 90, 3);
                for ( int i=0; i < this.potentialText.length; ++i)
                {
                     this.textRenderer.drawText(graphics, this.potentialText[i], this.screenWidth/2, 100 + i*8,17);
                }
                
                graphics.drawImage(this.questionImage, this.screenWidth/2, 130, 3);
                for ( int i=0; i < this.unknownText.length; ++i)
                {
                    this.textRenderer.drawText(graphics, this.unknownText[i], this.screenWidth/2, 140 + i*8,17);
                }
                
                graphics.drawImage(this.barGreenImage, this.screenWidth/2, 170, 3);
                for ( int i=0; i < this.greenBarText.length; ++i)
                {
                    this.textRenderer.drawText(graphics, this.greenBarText[i], this.screenWidth/2, 180 + i*8,17);
                }
                
                graphics.drawImage(barRedImage, this.screenWidth/2, 220, 3);
                for ( int i=0; i < this.redBarText.length; ++i)
                {
                    this.textRenderer.drawText(graphics, this.redBarText[i], this.screenWidth/2, 230 + i*8,17);
                }
       
                this.textRenderer.drawText(graphics, "next", this.screenWidth - 20, this.screenHeight - 20, 17);
                
                break;
                
            case 4:
                graphics.drawImage(CelebrityCanvas.backgroundImage, 0, 0, 20);
                graphics.drawImage(this.manPicImage, this.screenWidth/2, this.screenHeight/2 -70, 3);
                graphics.drawImage(this.loseImage, this.screenWidth/2, this.screenHeight/2 -70, 3);
                graphics.setColor(0x000000);
                graphics.fillRect(0,this.screenHeight/2 + 20, this.screenWidth, 200);
                graphics.drawImage(this.goTextImage, this.screenWidth/2, this.screenHeight/2 + 40, 17);
                
                for ( int i=0; i < this.failText.length; ++i)
                {
                    this.textRenderer.setFont(CelebrityCanvas.regularFont);
                    this.textRenderer.drawText(graphics, this.failText[i],this.screenWidth/2, this.screenHeight/2 + 70 + i*12, 17);
                }
                
                // The screen stays for 50 frames before control returns to gameCanvas with state
                // 3.
                if (this.failTimer < 50)
                {
                    ++this.failTimer;
                    break;
                }
                
                // The game-over branch in state 0 has normally paid the goals already, so this sum
                // only runs if state 4 is reached with bonusPaid still false.
                if( !this.bonusPaid)
                {
                    for (int l = 0; l < level; ++l)
                    {
                        SaveData.total += CelebrityCanvas.goalThresholds[l];
                    }
                }
                
                this.bonusPaid = true;
                
                CelebrityManagerMIDlet.screen = 1;
                GameCanvas.state = 3;
                CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.gameCanvas);
                
                this.failTimer = 0;
                
                break;
                
        }// End Switch
		
        // A released key is acted on in the next frame only. Clearing it here stops a key that no
        // star matched from carrying over.
        this.selectedKey = -1;
        
    }
    
    /**
     * Tries to add one star per play frame. It draws a position, speed, value and free label, then
     * accepts the star only if no existing star's hitTest reports the point, fewer than nine stars
     * exist, and the value fits the zone the point fell in.
     */
    private void spawnStar(Graphics graphics)
    {
        // Reset on each call so only stars hit by this call's point count.
        this.overlapCount = 0;
		
        int spawnX = this.randomCoordinate('x');
        int spawnY = this.randomCoordinate('y');
        // Speed is 0 to 9 and is passed to the new star unchanged.
        int speed = Math.abs(this.random.nextInt()) % 10;
        int value = 0;
        // Picks a value band: 0 to 1 (20%) gives the high band, 2 to 4 (30%) the middle band, and
        // 5 to 9 (50%) the low band.
        int valueProbability =  Math.abs(this.random.nextInt()) % 10;
        boolean labelOK = false;
        String labelStr;
		
        // pick a key number not used by another star
        while(!labelOK)
        {
            // Labels are the strings "1" to "9", matching the number keys that later pick the
            // star.
            labelStr = String.valueOf(Math.abs(this.random.nextInt()) % 9 + 1);
            // The loop ends once a draw hits a label not listed in starNumbers. With nine or more
            // entries it stops at once and starNumberText keeps the previous label.
            if ( this.starNumbers.size() < 9)
            {
                if ( this.starNumbers.indexOf(labelStr) != -1)
                    continue;

                this.starNumberText = labelStr;
            }
            labelOK = true;
        }

        // Levels 1 and 2 draw high values of 20 to 24, middle values of 12 to 18, and low values
        // of 4 to 8.
        switch (level)
        {
        case 1:
		case 2:
			if (valueProbability < 2)
			{
				value = Math.abs(this.random.nextInt()) % 5 + 20;
			}
			else if (valueProbability < 5)
			{
				value = Math.abs(this.random.nextInt()) % 7 + 12;
			}
			else
			{
				value = Math.abs(this.random.nextInt()) % 5 + 4;
			}
			break;
		// Levels 3 and 4 draw 300 to 400, 200 to 300, or 50 to 150.
		case 3:
		case 4:
			if (valueProbability < 2)
			{
				value = Math.abs(this.random.nextInt()) % 101 + 300;
			}
			else if (valueProbability < 5)
			{
				value = Math.abs(this.random.nextInt()) % 101 + 200;
			}
			else
			{
				value = Math.abs(this.random.nextInt()) % 101 + 50;
			}
			break;
		// Levels 5 and 6 draw 450 to 600, 300 to 450, or 150 to 300.
		case 5:
		case 6:
			if (valueProbability < 2)
			{
				value = Math.abs(this.random.nextInt()) % 151 + 450;
			}
			else if (valueProbability < 5)
			{
				value = Math.abs(this.random.nextInt()) % 151 + 300;
			}
			else
			{
				value = Math.abs(this.random.nextInt()) % 151 + 150;
			}
			break;			
        }
		
        // Counts existing stars whose hitTest reports the spawn point with a 35 by 12 box; any hit
        // rejects the new star.
        Enumeration enumeration = this.stars.elements();
		
        while (enumeration.hasMoreElements())
        {
            if (((Celebrity)enumeration.nextElement()).hitTest(graphics, spawnX,spawnY,35,12))
            {
                ++this.overlapCount;
            }
        }
		
        // higher values may only appear in their own screen area
        if ( (this.stars.size() < 9) && this.overlapCount == 0 )
        {
			// The zones share no x values (left below 120, middle 120 to 179, right 180 and up),
			// so at most one star is added per call. With randomCoordinate's limits on a 240x320
			// screen, the right zone is x 180 to 207 and y 90 to 119.
			switch ( level)
			{
			case 1:
			case 2:
	            // Levels 1 and 2 put low values on the left below y 135 and 12 to 18 in the middle
	            // band. Only 21 to 23 go right, so high draws of 20 or 24 are never placed.
	            if (value <= 8 && spawnX < 120 && spawnY > 135 && spawnY <= 320)
	            {
	                this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	            }
	            if ( value >= 12 && value <= 18 && spawnX >= 120 && spawnX < 180 && spawnY > 120 && spawnY <= 200)
	            {
	            	this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	            }
	            
	            if ( value > 20 && value < 24 && spawnX >= 180 && spawnX < 240 && spawnY < 120)
	            {
	                this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	                return;
	            }
	            break;
	        case 3:
			case 4:
	            // Levels 3 and 4 put 50 to 150 on the left and 200 to 300 in the middle, the 300
	            // edge included. Only 301 to 399 go right.
	            if (value <= 150 && spawnX < 120 && spawnY > 135 && spawnY <= 320)
	            {
	                this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	            }
	            if ( value >= 200 && value <= 300 && spawnX >= 120 && spawnX < 180 && spawnY > 120 && spawnY <= 200)
	            {
	                this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	            }
	            
	            if ( value > 300 && value < 400 && spawnX >= 180 && spawnX < 240 && spawnY < 120)
	            {
	                this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	                return;
	            }
	            break;
			case 5:
			case 6:
	            // On levels 5 and 6 a draw of exactly 300 passes both the left and middle tests,
	            // but the point lies in only one of those zones. Only 451 to 599 go right.
	            if (value <= 300 && spawnX < 120 && spawnY > 135 && spawnY <= 320)
	            {
                        this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	            }
	            if ( value >= 300 && value <= 450 && spawnX >= 120 && spawnX < 180 && spawnY > 120 && spawnY <= 200)
	            {
	                this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	            }
	            
	            if ( value > 450 && value < 600 && spawnX >= 180 && spawnX < 240 && spawnY < 120)
	            {
	                this.stars.addElement(new Celebrity(this, spawnX, spawnY, speed, value, starNumberText));
	            }
	            
	            break;
            }
        }
    }
	
    /**
     * Drops the star from the live list and frees its label, so spawnStar can reuse it.
     */
    private void removeStar(Celebrity star)
    {
        this.stars.removeElement(star);
        this.starNumbers.removeElement(Celebrity.getBadge(star));
    }
	
    /**
     * Returns play to a new game: level 1, 40 money, no stars, no panel flags, and SaveData.total
     * cleared. gameState, endTimer, failTimer and the help-page stars keep their values.
     */
    public final void resetGame()
    {
	level = 1;
	
	this.recentlyBought = false;
	this.frameCounter = 0;
	this.cooldown = 0;
	
	this.starNumbers = new Vector();
	this.stars = new Vector();
		
        this.selectedKey = 0;
        this.paused = false;	
		
        this.bonusPaid = false;
        
        SaveData.total = 0;
        
        this.idleTimer = 0;
        this.introDone = false;
        this.levelPanelActive = false;
        this.money = 40;
        this.weekCounter = 0;
        this.running = false;
        
    }
    
    
     /**
      * Reports a hit when the x distance is at most srcW+destW and the y distance is at most
      * destH+10. Example: src at (10,10) with width 5 and dest at (20,14) with width 8 and height
      * 4 give 10 ≤ 13 and 4 ≤ 14, so the result is true.
      */
     public static boolean isOverlapping(int srcX, int srcY, int srcW, int srcH, int destX, int destY, int destW, int destH)
    {
        boolean overlap = false;
        
        if(Math.abs(srcX - destX) <= srcW + destW)
        {
            if(Math.abs(srcY - destY) <= destH + 10)
            {
                overlap = true;
            }
        }
        return overlap;
    }
    
    
    /**
     * Draws each star, then removes expired or lapsed ones and handles a buy or sell when the
     * star's key was pressed this frame. It walks a copy of the list, so a removal skips no star.
     */
    private void updateStars(Graphics graphics)
    {
    	if(this.stars.size() > 0)
    	{
    		// Walking a snapshot lets removeStar and sales change the Vector without shifting the
    		// indexes of stars not yet visited.
    		Celebrity[] starList = new Celebrity[this.stars.size()];
    		this.stars.copyInto(starList);
    		
    		for(int i = 0; i < starList.length; ++i)
    		{
    			Celebrity star;
    			
    			if((star = starList[i]) != null)
    			{
    				star.draw(graphics);
    				
                            // Unowned stars past an age of 300, by Celebrity's own counter, leave
                            // the board; owned stars stay however old they are.
                            if (Celebrity.getAge(star) > 300)
                            {
                                if ( !Celebrity.isOwned(star))
                                {
                                    this.removeStar(star);
                                    continue;
                                }
                            }
                            
                            // At value 1 an owned star is marked with forceWilling and an unowned
                            // one is dropped, and a dropped star can no longer be bought.
                            if( Celebrity.getPrice(star) == 1)
                            {
                                if( Celebrity.isOwned(star))
                                    Celebrity.forceWilling(star, true);
                                else
                                {
                                    this.removeStar(star);
                                    continue;
                                }
                            }
    				// Badges are label strings such as "7", so parsing them gives the number that
    				// selectedKey is compared with.
    				int number = Integer.parseInt(Celebrity.getBadge(star));
    				
    				boolean picked = false;
                                
                                // Only the first matching star takes the key, because selectedKey
                                // is cleared as soon as it matches.
                                if(this.selectedKey == number)
                                {
                                    picked = true;
                                    this.selectedKey = -1;
                                }
                                
    				// the star's key was pressed
    				if(picked)
    				{
    					// recentlyBought is set even when money falls short, so a try on an
    					// unaffordable star also starts the cooldown.
    					if (!Celebrity.isOwned(star))
    					{
    						this.recentlyBought = true;
    						
    						// check if you have enough money to sign it
    						if( this.money - Celebrity.getPrice(star) >= 0)
    						{
    							// Example: money 40 and price 24 leave 16. The mark 2 set here is
    							// what the sale check below looks for.
    							Celebrity.markSold(star, 2);
                                                        
    							this.money -= Celebrity.getPrice(star);
                                                        
    							Celebrity.setOwned(star, true);
    						}
    					}
                                        else
                                        {
                                            //sell the star
                                            if( Celebrity.getSold(star) == 2 && !this.recentlyBought && Celebrity.isOwned(star))
                                            {
                                            	// A sale needs the purchase mark, no purchase still
                                            	// in cooldown, and ownership. It pays the star's
                                            	// current price, then removes the star and frees its
                                            	// label.
                                            	this.money += Celebrity.getPrice(star);
                                            	
                                                this.stars.removeElement(star);
                                                this.starNumbers.removeElement(Celebrity.getBadge(star));
                                                
                                                this.removeStar(star);
                                            	
                                                System.out.print("sold..");
                                                System.out.print(",value=" + Celebrity.getPrice(star));
                                                System.out.print(",number=" + Celebrity.getBadge(star));
                                                System.out.print(",isSign=" + Celebrity.isOwned(star));
                                                System.out.println(",dispearCnt=" + Celebrity.getAge(star));
                                            }
                                        }
    				}
                                
                            // short pause after a purchase before a sale is accepted
                            if(this.recentlyBought)
                            {
                                // cooldown rises once per star visited, not once per frame. With
                                // four stars on the board it reaches 20 in five frames, and stars
                                // skipped by continue above add nothing.
                                if(this.cooldown < 20)
                                {
                                    ++this.cooldown;
                                    continue;
                                }
                                this.recentlyBought = false;
                                this.cooldown = 0;
                            }

    			}
    		}
    	}
    	
    }
    
    
    /**
     * Runs paintFor for each star left after updateStars, so stars removed or sold in this frame
     * are not painted by it.
     */
    private void drawStars(Graphics graphics)
    {
    	if(this.stars.size() > 0)
    	{
    		Enumeration enumeration = this.stars.elements();
    		
    		while(enumeration.hasMoreElements())
    		{
    			Celebrity star;
    			
    			if((star = (Celebrity)enumeration.nextElement()) != null)
    			{
    				Celebrity.paintFor(star, graphics);
    			}
    		}
        }
    }
    
	
    /**
     * Returns x in [32, screenWidth-32) or y in [90, screenHeight-90), and 0 for any other axis.
     * Example: with a 240x320 screen, x is 32-207 and y is 90-229.
     */
    private int randomCoordinate(final char axis)
    {
        int coordinate;
        
        if(axis == 'x')
        {
            coordinate = Math.abs(this.random.nextInt()) % (CelebrityManagerMIDlet.screenWidth - 2*CelebrityCanvas.edgeMargin) + CelebrityCanvas.edgeMargin;
        }
        else if(axis == 'y')
        {
            // Subtracting 180 and adding 90 keeps 90 pixels clear at the top and bottom of the
            // screen height the MIDlet reports.
            coordinate = Math.abs(this.random.nextInt()) % (CelebrityManagerMIDlet.screenHeight - 180) + 90;
        }
        else
            return 0;
        
        return coordinate;
    } 
    
    
    /**
     * Handles navigation keys on press. # or -7 pauses or changes help page, * or -6 leaves play,
     * and 5 or -5 closes the intro or level panel. Number keys pick stars in keyReleased instead.
     */
    protected final void keyPressed(final int keyCode)
    {
        switch( keyCode)
        {
            case -7:
            case Canvas.KEY_POUND:
            
                // Pause toggles only during play, once the intro is done and no level panel is up.
                if( this.gameState == 0 && !this.levelPanelActive && this.introDone)
                    this.paused = this.paused ? false : true;
                
                // On the last help page with GameCanvas in state 50, the display goes back to
                // gameCanvas in state 2. gameState is still moved to 0 just below.
                if( GameCanvas.state == 50 && gameState == 3)
                {
                    CelebrityManagerMIDlet.screen = 1;
                    GameCanvas.state = 2;
                    CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.gameCanvas);
                }
                
                // advance through the help pages
                if( this.gameState == 3)
                    this.gameState = 0;
                
                // Checked from the last page back, so one press moves exactly one page (1 to 2, 2
                // to 3, 3 to 0). In the opposite order, one press on page 1 would run straight
                // through to play.
                if ( this.gameState == 2)
                {
                    this.gameState = 3;
                }
                
                if ( this.gameState == 1)
                {
                    this.gameState = 2;                    
                }
                
                return;
            case -6:
            case Canvas.KEY_STAR:
                
                // Leaves play for gameCanvas in state 4. Level, money and stars stay in their
                // fields.
                if( this.gameState == 0)
                {
                    CelebrityManagerMIDlet.screen = 1;
	                GameCanvas.state = 4;
	                CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.gameCanvas);
                }
                
                return;
            case Canvas.KEY_NUM0:
                return;
            case Canvas.KEY_NUM1:
                return;
            case Canvas.KEY_NUM2:
                return;
            case Canvas.KEY_NUM3:
                return;
            case Canvas.KEY_NUM4:
                return;
            case -5:
            case Canvas.KEY_NUM5:
                // skip the intro or level panel
                this.panelClosedByKey = keyCode == Canvas.KEY_NUM5 && this.gameState == 0 && (this.levelPanelActive || !this.introDone);
                if( this.gameState == 0)
                {
                    // Both tests can pass in one press, and each resets idleTimer so the next
                    // panel starts its count from 0.
                    if( this.levelPanelActive)
                    {
                        this.levelPanelActive = false;
                        this.idleTimer = 0;
                    }
                    if ( !this.introDone)
                    {
                        this.introDone = true;
                        this.idleTimer = 0;
                    }
                }
                return;
            case Canvas.KEY_NUM6:
                return;
            case Canvas.KEY_NUM7:
                return;
            case Canvas.KEY_NUM8:
                return;
            case Canvas.KEY_NUM9:
                return;
            case -3:
                return;
            case -4:
                return;
            default:
                return;
        }
    }
    
    /**
     * Number keys 0-9 set selectedKey for the next paint, and only during play. Key 5 is also
     * ignored while the intro or level panel is up, and on the release of the press that closed
     * the panel in keyPressed.
     */
    protected final void keyReleased(final int keyCode)
    {
        switch(keyCode)
        {
            case -7:
            case Canvas.KEY_POUND:
                return;
            case -6:
            case Canvas.KEY_STAR:
                return;
            case Canvas.KEY_NUM0:
                // A selectedKey of 0 matches no star, since spawnStar only gives labels 1 to 9.
                if ( this.gameState == 0 )
                {
                    this.selectedKey = 0;
                }
                return;
            case Canvas.KEY_NUM1:
                if ( this.gameState == 0 )
                {
                    this.selectedKey = 1;
                }
                return;
            case Canvas.KEY_NUM2:
                if ( this.gameState == 0 )
                {
                    this.selectedKey = 2;
                }
                return;
            case Canvas.KEY_NUM3:
                if ( this.gameState == 0 )
                {
                    this.selectedKey = 3;
                }
                return;
            case Canvas.KEY_NUM4:
                if( this.gameState == 0)
                {
                    this.selectedKey = 4;
                }
                return;
            case Canvas.KEY_NUM5:
                // Key 5 alone carries the panel guards, because the same key closes panels in
                // keyPressed.
                if( this.gameState == 0 && this.introDone && !this.levelPanelActive && !this.panelClosedByKey)
                {
                    this.selectedKey = 5;
                }
                return;
            case Canvas.KEY_NUM6: 
                if( this.gameState == 0)
                {
                    this.selectedKey = 6;
                }
                return;
            case Canvas.KEY_NUM7:
                if( this.gameState == 0)
                {
                    this.selectedKey = 7;
                }
                return;
            case Canvas.KEY_NUM8:
                if( this.gameState == 0)
                {
                    this.selectedKey = 8;
                }
                return;
            case Canvas.KEY_NUM9:
                if( this.gameState == 0)
                {
                    this.selectedKey = 9;
                }
                return;
        }
    }

    /**
     * Static accessors returning this canvas's image fields. Arrays come back by reference, so
     * writes to them change what the canvas draws.
     */
    static Image getShadowImage(CelebrityCanvas canvas)
    {
        return canvas.shadowImage;
    }

    static Image[] getSmallManImages(CelebrityCanvas canvas)
    {
        return canvas.smallManImages;
    }

    static Image[] getMidManImages(CelebrityCanvas canvas)
    {
        return canvas.midManImages;
    }

    static Image[] getBigManImages(CelebrityCanvas canvas)
    {
        return canvas.bigManImages;
    }

    static Image getBarGreenImage(CelebrityCanvas canvas)
    {
        return canvas.barGreenImage;
    }

    static Image getBarImage(CelebrityCanvas canvas)
    {
        return canvas.barImage;
    }

    static Image getBarRedImage(CelebrityCanvas canvas)
    {
        return canvas.barRedImage;
    }

    /**
     * Indexed by digit value, as the cash and goal panels use them.
     */
    static Image[] getDigitImages(CelebrityCanvas canvas)
    {
        return canvas.digitImages;
    }

    static Image getArrowUpImage(CelebrityCanvas canvas)
    {
        return canvas.arrowUpImage;
    }

    static Image getArrowDownImage(CelebrityCanvas canvas)
    {
        return canvas.arrowDownImage;
    }

    static Image getQuestionImage(CelebrityCanvas canvas)
    {
        return canvas.questionImage;
    }

    static Image getStarImage(CelebrityCanvas canvas)
    {
        return canvas.starImage;
    }
}
