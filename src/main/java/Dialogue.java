/**
 * Interface fields are implicitly public static final, and final fixes only the array references.
 * Any code that writes an element changes the shared table for every user of this interface.
 */
public interface Dialogue
{
    /**
     * Every entry starts with one of the letters W, B or R before the sentence, so a new or edited
     * line needs such a letter too.
     */
    final static String[] fightDialogue = new String[]
    {
        "WYou! You are the one that killed my dog!",
        "BHahaha! your dog had never even existed.",
        "WWhat are you talking about!?",
        "BYou idiot! That was all in your imagination!",
        "BThose girls were all fake! Hahaha!",
        "WI don't believe a word you're saying!",
        "BSorry dude, but it's the truth.",
        "RWhen the moving point hits the red bar, press the ok key.",
        "WStop coming out! I'm sick of you!",
        "BWhat? How can you do this to me?",
        "WShoot...",
        "B...and I thought we were good friends!",
        "WWe are friends, and I'm still your lady.",
        "BI don't believe you anymore! I'm gonna have to fight you with my own tongue!",
        "RWhen her tongue approaches, hop on it and kick her in the nose.",
        "WWho in the world are you?!",
        "BNOM!",
        "WNOM is the name!",
        "BI AM THE NOM!!",
        "WWhy do they call you that?",
        "BWell...",
        "BBecause if I get hurt, you too will be hurt. Because I am yourself!",
        "WAlright...",
        "RWhen the arrow goes to the left, press the OK key to make yourself get hit."
    };


    final static String[] memoryDialogue = new String[]
    {
        "You remember me, right?",
        "You hit me awhile ago, didn\u2019t you?",
        "I am going to make you pay.",
        "Hold on! Its me... your darling.",
        "Were you enjoying yourself while I was away?",
        "Well... I am going to take you with me...",
        "She was a decent girl...",
        "I wish everything was...",
        "an illusion.",
        "Haha, don't be such a liar.",
        "Eeek!",
        "Ooops!",
        "Geez, this is crazy...",
        "So, what will happen now..",
        "Please... no more...",
        "What a pertinacious brain.",
        "Just forget about me...",
        "Is it over now?",
        "You are my alter ego.",
        "I'm sorry. My...",
        "You are my beloved..."
    };
    final static String[] existenceDialogue = new String[]
    {
        "Wait a second here...",
        "Welcome, baby.",
        "Who is this?",
        "You will not be able to see me!",
        "Obviously",
        "Since it's dark in here!",
        "Please turn the light on..",
        "...and you can't find me anyway. ",
        "There is no time or space that exists where we are.",
        "So ...then who are you?",
        "My name is 'Existence'!",
        "Oh right right...",
        "...and I'm Eddie Murphy.",
        "you... are a total psycho.",
        "Now, you listen to me! ",
        "Idiot...",
        "Just keep going.",
        "You gotta be jokin me, right? ",
        "Yes, I am! I am totally fooling around with you.",
        "Hahaha",
        "But actually, not really. ",
        "What?",
        "I can't stand you anymore.",
        "I have to beat you up.",
        "How did it go?",
        "So what did you think,|Mr.Existence?",
        "What else is there|left to do? ",
        "Register your score. "
    };

    final static String[] outerSpaceDialogue = new String[]
    {
        "!!",
        "You remember me, right?",
        "...",
        "You hit me awhile ago",
        "...",
        "I will give you a major beatdown!",
        "It's me, darling.",
        "Eeek! ",
        "Did you have fun |while I was away?",
        "...",
        "I will take you with me!",
        "!",
        "It's me!",
        "I thought so...",
        "You knew it, huh?",
        "That's right.",
        "Follow me!",
        "...",
        "Do you have any questions?",
        "Yes, who are you?",
        "I'm the existence| of outer space.",
        "You mean like an alien?",
        "That's correct.",
        "Are you serious?",
        "Absolutely.",
        "it's time for me| to head out now.",
        "Do you really have to go?",
        "...",
        "...",
        "ROkay then, i will give you a chance to send a message into outer space!",
        "Awesome!",
        "RCreate the message. Then, it will be transferred to outer space through a radio telescope.",
        "Are you serious?",
        "Yes, I am serious.",
        "How can I create the message?",
        "Follow me.",
        "...",
        "Wow!",
        "It's all white!!",
        "  ? "
    };


    final static String[] storyIntro = new String[]
    {
        "RNOM...|You finally made it here. Have you ever wondered about the origin of existence? The solitude of man, our souls, and the important events of our lives... Have you ever wondered about these? ",
        "You are NOM, and you have to realize that you are just a character in a game. Life is like a continous game. The most important thing to know is how to make your life valuable! And that value comes from the heart for the human being. ",
        "Heart is not just a word, its also a living force! The biggest force we have in this world is our hearts. If you nourish your heart, you can live a proud and exciting life."
    }
    ;
    /**
     * The first nine entries are empty, so the first spoken line sits at index 9.
     */
    final static String[] wanderDialogue = new String[]
    {
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "Where am I?",
        "RI must find out where I am and get back home.",
        "RSome time ago, NOM ran away from everything. NOM encountered many obstacles and faced many creatures of all sorts of sizes. NOM was also followed by a friendly dog and even kissed by a pretty lady. Those were the things that made NOM happy.",
        "RSo everything that happened before was just an illusion. I don't even know where to run anymore... but I do know that I am destined to run.",
        "Where am I?",
        "RWhere should I go?"

    };

    /**
     * Eight entries, the same count as offsetsX. Values in every byte table here must stay within
     * -128 to 127.
     */
    final static byte[] pauseTimes = new byte[]
    {
        12, 5, 5, 3, 6, 5, 5, 5
    };

    final static byte[] offsetsX = new byte[]
    {
        6, 2, 2, -1, -2, -2, -2, -3
    };

    /**
     * Seven rows of four, like boundsB and orderB.
     */
    final static byte[][] boundsA = new byte[][]
    {
        {
            0, 19, 20, 0
        },
        {
            0, 19, 20, 0
        },
        {
            0, 19, 19, 0
        },
        {
            0, 19, 19, 0
        },
        {
            0, 19, 20, 0
        },
        {
            0, 19, 20, 0
        },
        {
            0, 19, 19, 0
        }
    };

    final static byte[][] boundsB = new byte[][]
    {
        {
            0, 0, 19, 19
        },
        {
            0, 0, 19, 19
        },
        {
            0, 0, 19, 19
        },
        {
            0, 0, 19, 19
        },
        {
            0, 0, 19, 19
        },
        {
            0, 19, 19, 19
        },
        {
            0, 19, 19, 19
        }
    };

    /**
     * Every row is an ordering of 0 to 3.
     */
    final static byte[][] orderA = new byte[][]
    {
        {
            0, 1, 2, 3
        },
        {
            0, 2, 1, 3
        },
        {
            0, 1, 2, 3
        },
        {
            0, 2, 1, 3
        }
    };

    /**
     * Each row is either an ordering of 0 to 3 or four 4s, a value outside that range.
     */
    final static byte[][] orderB = new byte[][]
    {
        {
            4, 4, 4, 4
        },
        {
            0, 2, 3, 1
        },
        {
            1, 0, 2, 3
        },
        {
            4, 4, 4, 4
        },
        {
            4, 4, 4, 4
        },
        {
            2, 3, 1, 0
        },
        {
            3, 1, 0, 2
        }
    };

    final static byte[] moveX = new byte[]
    {
        4, 11, 5, 7, 10, 22, 0, 1, 10, 9, 7, 5, 11, 5, -4, -1
    };

    final static byte[] moveY = new byte[]
    {
        0, 5, 4, 4, 2, 6, 3, 4, 12, 0, 17, 14, 5, 2, 1, 3, -3, 7
    };

    final static byte[] deltasA = new byte[]
    {
        0, 0, 1, 2, -4, 3, -2
    };

    /**
     * 28 entries, the same count as states; the most negative value, -43, is still well inside
     * byte range.
     */
    final static byte[] deltasB = new byte[]
    {
        1, 0, 6, -9, -23, -12, 0, 13, 3, 14, 5, -20, -43, -36, 6, 0, 5, -4, -14, -3, -1, 6, 7, 12, 6, -10, -25, -22
    };

    /**
     * Entry i is ten to the power i, up to 10,000,000 at index 7, well inside int range. For
     * example, powersOfTen[3] is 1000.
     */
    final static int[] powersOfTen = new int[]
    {
        1, 10, 100, 1000, 10000, 100000, 1000000, 10000000
    };

    final static int[] sizes = new int[]
    {
        20, 36, 40, 24
    };

    final static byte[] states = new byte[]
    {
        0, 1, 0, 1, 0, 0, 0, 2, 2, 0, 1, 0, 0, 1, 2, 0, 1, 0, 2, 0, 0, 1, 1, 2, 1, 0, 0, 1
    };

    /**
     * 18 entries, the same count as moveY.
     */
    final static byte[] curve = new byte[]
    {
        0, 20, 31, 40, 43, 40, 31, 20, 0, -31, -31, -21, -12, 8, 20, 33, 41, 46
    };

    final static int[][] pairs = new int[][]
    {
        {
            0, 2
        },
        {
            0, 3
        },
        {
            0, 1
        }
    };

    final static byte[] indices = new byte[]
    {
        0, 7, 8, 14, 15, 23
    };

    /**
     * Four 3x3 matrices stored row by row. The first is the identity and each one after it is a
     * further quarter turn. The bottom row 0 0 1 leaves the third coordinate unchanged; matrix 1
     * maps (1, 0, 1) to (0, 1, 1).
     */
    final static int[][] matrices = new int[][]
    {
        {
            1, 0, 0, 0, 1, 0, 0, 0, 1
        },
        {
            0, -1, 0, 1, 0, 0, 0, 0, 1
        },
        {
            -1, 0, 0, 0, -1, 0, 0, 0, 1
        },
        {
            0, 1, 0, -1, 0, 0, 0, 0, 1
        }
    };

    /**
     * Same values as the bottom row shared by every entry of matrices.
     */
    final static int[] rowsA = new int[]
    {
        0, 0, 1
    };

    final static int[] rowsB = new int[]
    {
        0, 0, 1
    };

}
