/*
 * Collects the player's name before a new game: GameThread shows this form while menuState is 0,
 * and its OK and exit commands write the outcome into the shared WarCanvas and put the canvas back
 * on screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class NameEntryForm extends Form implements CommandListener {
    private TextField nameField;
    private WarCanvas canvas;
    private Command okCommand;
    private Command exitCommand;
    private MIDlet midlet;

    public NameEntryForm(MIDlet midle, WarCanvas wc) {
        super("请填写你的大名");
        this.midlet = midle;
        this.canvas = wc;
        // 创建文本输入框
        nameField = new TextField("英雄贵姓", "", 4, TextField.ANY);
        // 创建OK命令
        okCommand = new Command("确定", Command.OK, 2);
        // 创建退出命令
        exitCommand = new Command("退出", Command.BACK, 1);
        append(nameField);
        this.addCommand(okCommand);
        this.addCommand(exitCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            String name = nameField.getString();
            // An empty entry keeps the previous playerName, but OK still moves on to menuState 1.
            if (!name.equals("")) {
                canvas.playerName = name;
            }
            canvas.menuState = 1;
            Display.getDisplay(midlet).setCurrent(canvas);
            // The field is cleared after either command, so the next new game starts with it
            // empty.
            nameField.setString("");
        }
        if (command == exitCommand) {
            // Exit returns to the main menu by screenState alone; menuState stays 0, but
            // GameThread shows the form only inside screen 2.
            canvas.screenState = 1;
            nameField.setString("");
            Display.getDisplay(midlet).setCurrent(canvas);
        }
    }
}
