/*
 * Stand-in for the thin client that hosts display plug-ins: its window with the plug-in and the
 * wait overlay, and a main that plays the server's part and no more. Each line on standard input
 * names a public method of the plug-in, of its engine ("adp.") or of its callback ("cb.") with the
 * arguments, converted by parameter type; "&" in front runs the call on a thread of its own. The
 * lines "wait <code>" (the next message with that code), "click <button>" (in the top dialog,
 * as the user), "sleep <ms>" and "field <id>" (the text of a field of the mask, which the plug-in
 * fills) help a script along. Each message the plug-in sends is printed as one line: its
 * code and its payload with the payload objects' fields; a result is printed after "=".
 * Message 39 is answered by hiding that dialog.
 */
package pdthinclient;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import pdthinclient.displayplugin.DisplayObject;
import welvenia.clientside.AdpInterfaceControl;
import wow.basic.communication.SerialPortInfo;

public class PDThinClient extends JFrame
{
	public static PDThinClient jFrame;

	public final AdpInterfaceControl plugin;
	private final Consumer<Object[]> receiver;
	private final List<Object[]> messages=new ArrayList<Object[]>();
	private int waited;
	private int waitIndex;
	private final JLabel statusLine=new JLabel(" ");
	private final HashMap<String,MaskField> fields=new HashMap<String,MaskField>();
	private final JPanel fieldPanel=new JPanel(new GridLayout(0, 1));
	private final JLabel waitText=new JLabel();
	public boolean userInput;

	public PDThinClient(Properties settings, Consumer<Object[]> receiver)
	{
		super("PDThinClient");
		jFrame=this;
		this.receiver=receiver;
		JPanel wait=new JPanel(new BorderLayout());
		JProgressBar bar=new JProgressBar();
		bar.setIndeterminate(true);
		wait.add(bar, BorderLayout.SOUTH);
		wait.add(waitText, BorderLayout.NORTH);
		wait.setOpaque(false);
		wait.addMouseListener(new MouseAdapter() {});
		setGlassPane(wait);
		plugin=new AdpInterfaceControl(this, "adpinterface", settings);
		getContentPane().add(plugin, BorderLayout.CENTER);
		getContentPane().add(statusLine, BorderLayout.SOUTH);
		getContentPane().add(fieldPanel, BorderLayout.EAST);
		setSize(640, 480);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true);
	}

	public void showWaitDialog(String text, int index, boolean modal)
	{
		waitIndex=index;
		SwingUtilities.invokeLater(() -> {
			waitText.setText(text);
			getGlassPane().setVisible(true);
		});
	}

	public void hideWaitDialog(int index)
	{
		if (index==waitIndex)
			SwingUtilities.invokeLater(() -> getGlassPane().setVisible(false));
	}

	public void setUserInput(boolean allowed)
	{
		userInput=allowed;
	}

	public void blockUserInput(String instanceName, boolean block)
	{
		SwingUtilities.invokeLater(() -> {
			plugin.setEnabled(!block);
			statusLine.setText(block ? instanceName+": input blocked" : " ");
		});
	}

	/**
	 * A message of the plug-in to the server.
	 */
	public void sendResponse(byte[] data)
	{
		Object[] message;
		try
		{
			message=(Object[])new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		if (Integer.valueOf(39).equals(message[0]))
		{
			if (SwingUtilities.isEventDispatchThread())
				plugin.hideDialogFrame((String)message[1]);
			else
				SwingUtilities.invokeLater(() -> plugin.hideDialogFrame((String)message[1]));
		}
		receiver.accept(message);
		synchronized(messages)
		{
			messages.add(message);
			messages.notifyAll();
		}
	}

	/**
	 * Waits for the next message with the code after the one the last wait found.
	 */
	public Object[] waitFor(int code, long timeoutMs) throws InterruptedException
	{
		long end=System.currentTimeMillis()+timeoutMs;
		synchronized(messages)
		{
			while (true)
			{
				for (int i=waited; i<messages.size(); i++)
					if (Integer.valueOf(code).equals(messages.get(i)[0]))
					{
						waited=i+1;
						return messages.get(i);
					}
				long left=end-System.currentTimeMillis();
				if (left<=0)
					return null;
				messages.wait(left);
			}
		}
	}

	public List<Object[]> getMessages()
	{
		synchronized(messages)
		{
			return new ArrayList<Object[]>(messages);
		}
	}

	/**
	 * A field of the host's mask by its id, made on first use.
	 */
	public DisplayObject getDisplayObject(String id)
	{
		synchronized(fields)
		{
			return fields.computeIfAbsent(id, name -> {
				MaskField field=new MaskField();
				SwingUtilities.invokeLater(() -> {
					fieldPanel.add(field);
					fieldPanel.revalidate();
				});
				return field;
			});
		}
	}

	public String getFieldText(String id)
	{
		MaskField field=(MaskField)getDisplayObject(id);
		synchronized(field)
		{
			return field.getText();
		}
	}

	/**
	 * Shows a node's rows (elements "row" of cells) one a line, or else the node's text. An update
	 * and a read of the text hold the field's lock, so a read sees a whole value.
	 */
	static class MaskField extends JTextArea implements DisplayObject
	{
		public synchronized void updateValue(Node node)
		{
			NodeList rows=((Element)node).getElementsByTagName("row");
			StringJoiner text=new StringJoiner("\n");
			for (int i=0; i<rows.getLength(); i++)
			{
				StringJoiner cells=new StringJoiner(" | ");
				for (Node cell=rows.item(i).getFirstChild(); cell!=null; cell=cell.getNextSibling())
					cells.add(cell.getTextContent());
				text.add(cells.toString());
			}
			setText(rows.getLength()>0 ? text.toString() : node.getTextContent());
		}
	}

	/**
	 * Clicks a process button (1 to 4) of the topmost dialog that shows one, as the user would.
	 */
	public void click(int button) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JDialog top=null;
			for (Window w : getOwnedWindows())
				if (w.isShowing() && w instanceof JDialog)
					top=(JDialog)w;
			List<JButton> buttons=new ArrayList<JButton>();
			collectButtons(top.getContentPane(), buttons);
			buttons.get(buttons.size()-5+button).doClick();
		});
	}

	private static void collectButtons(java.awt.Container c, List<JButton> buttons)
	{
		for (java.awt.Component child : c.getComponents())
		{
			if (child instanceof JButton)
				buttons.add((JButton)child);
			if (child instanceof java.awt.Container)
				collectButtons((java.awt.Container)child, buttons);
		}
	}

	/**
	 * Runs one input line and returns the result of the call.
	 */
	public Object call(String line) throws Exception
	{
		Object[] result=invoke(line);
		return result==null ? null : result[0];
	}

	/**
	 * The result of the call in an array of one, or null for a method without one.
	 */
	private Object[] invoke(String line) throws Exception
	{
		List<String> words=new ArrayList<String>();
		Matcher m=Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
		while (m.find())
			words.add(m.group(1)!=null ? m.group(1) : m.group(2));
		String name=words.get(0);
		List<String> args=words.subList(1, words.size());
		if ("wait".equals(name))
		{
			if (waitFor(Integer.parseInt(args.get(0)), 60000L)==null)
				throw new java.util.concurrent.TimeoutException();
			return null;
		}
		if ("sleep".equals(name))
		{
			Thread.sleep(Long.parseLong(args.get(0)));
			return null;
		}
		if ("field".equals(name))
			return new Object[] {getFieldText(args.get(0))};
		if ("click".equals(name))
		{
			click(Integer.parseInt(args.get(0)));
			return null;
		}
		Object target=plugin;
		if (name.startsWith("adp.") || name.startsWith("cb."))
		{
			target=part(plugin, name);
			name=name.substring(name.indexOf('.')+1);
		}
		List<Method> methods=new ArrayList<Method>();
		for (Method method : target.getClass().getMethods())
			if (method.getName().equals(name) && method.getParameterCount()==args.size())
				methods.add(method);
		// overloads with fewer String parameters first, so that a number goes to an int
		methods.sort((a, b) -> Long.compare(Arrays.stream(a.getParameterTypes()).filter(t -> t==String.class).count(),
				Arrays.stream(b.getParameterTypes()).filter(t -> t==String.class).count()));
		for (Method method : methods)
		{
			Object[] values;
			try
			{
				values=convert(method.getParameterTypes(), args);
			}
			catch (Exception e)
			{
				continue;
			}
			method.setAccessible(true);
			try
			{
				Object result=method.invoke(target, values);
				return method.getReturnType()==void.class ? null : new Object[] {result};
			}
			catch (InvocationTargetException e)
			{
				throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
			}
		}
		throw new NoSuchMethodException(line);
	}

	/**
	 * The plug-in's engine ("adp.") or callback ("cb.").
	 */
	private static Object part(AdpInterfaceControl plugin, String prefix) throws Exception
	{
		Field f=AdpInterfaceControl.class.getDeclaredField(prefix.startsWith("adp.") ? "adpBox" : "adapter");
		f.setAccessible(true);
		return f.get(plugin);
	}

	private static Object[] convert(Class<?>[] types, List<String> args) throws Exception
	{
		Object[] values=new Object[types.length];
		for (int i=0; i<types.length; i++)
			values[i]=convert(types[i], args.get(i));
		return values;
	}

	/**
	 * Numbers, booleans and strings as written; arrays separated by commas (String[][]: rows by
	 * ";"); ports as "type:name"; enum constants by name; "cb" the plug-in's callback; "null" is
	 * null; other objects by a constructor whose arguments are separated by ":" ("" for none).
	 */
	private static Object convert(Class<?> type, String word) throws Exception
	{
		if ("null".equals(word) && !type.isPrimitive())
			return null;
		if (type==int.class || type==Integer.class)
			return Integer.valueOf(word);
		if (type==long.class || type==Long.class)
			return Long.valueOf(word);
		if (type==double.class || type==Double.class)
			return Double.valueOf(word);
		if (type==boolean.class || type==Boolean.class)
		{
			if (!"true".equals(word) && !"false".equals(word))
				throw new IllegalArgumentException(word);
			return Boolean.valueOf(word);
		}
		if (type==String.class)
			return word;
		if (type==SerialPortInfo[].class)
			return AdpInterfaceControl.toPorts(word);
		if (type.isEnum())
			return Enum.valueOf(type.asSubclass(Enum.class), word);
		if ("cb".equals(word) && type.isInterface())
			return part(jFrame.plugin, "cb.");
		if (type.isArray())
		{
			String[] items="".equals(word) ? new String[0] : word.split(type==String[][].class ? ";" : ",");
			Object array=Array.newInstance(type.getComponentType(), items.length);
			for (int i=0; i<items.length; i++)
				Array.set(array, i, convert(type.getComponentType(), items[i]));
			return array;
		}
		List<String> parts="".equals(word) ? List.of() : Arrays.asList(word.split(":"));
		for (Constructor<?> c : type.getConstructors())
			if (c.getParameterCount()==parts.size())
				try
				{
					return c.newInstance(convert(c.getParameterTypes(), parts));
				}
				catch (Exception e)
				{
				}
		throw new IllegalArgumentException(type.getSimpleName()+" "+word);
	}

	/**
	 * A message as one line: the code, then each payload object.
	 */
	public static String format(Object[] message)
	{
		StringJoiner line=new StringJoiner(" ");
		line.add(String.valueOf(message[0]));
		for (int i=1; i<message.length; i++)
			line.add(format(message[i]));
		return line.toString();
	}

	public static String format(Object o)
	{
		if (o==null)
			return "null";
		if (o instanceof String)
			return "\""+o+"\"";
		if (o instanceof java.util.Collection)
			return format((Object)((java.util.Collection<?>)o).toArray());
		if (o.getClass().isArray())
		{
			StringJoiner items=new StringJoiner(", ", "[", "]");
			for (int i=0; i<Array.getLength(o); i++)
				items.add(format(Array.get(o, i)));
			return items.toString();
		}
		if (o instanceof Enum || o.getClass().getName().startsWith("java."))
			return String.valueOf(o);
		StringJoiner fields=new StringJoiner(", ", o.getClass().getSimpleName()+"{", "}");
		for (Class<?> c=o.getClass(); c!=Object.class; c=c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!Modifier.isStatic(f.getModifiers()))
					try
					{
						f.setAccessible(true);
						fields.add(f.getName()+"="+format(f.get(o)));
					}
					catch (IllegalAccessException e)
					{
						fields.add(f.getName()+"=?");
					}
		return fields.toString();
	}

	public static void main(String[] args) throws Exception
	{
		Properties settings=new Properties();
		for (String arg : args)
			settings.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=')+1));
		PDThinClient host=new PDThinClient(settings, message -> System.out.println(format(message)));
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line=in.readLine())!=null; )
		{
			String command=line.trim();
			if (command.isEmpty() || command.startsWith("#"))
				continue;
			if (command.startsWith("&"))
				new Thread(() -> host.run(command.substring(1).trim())).start();
			else
				host.run(command);
		}
		System.exit(0);
	}

	private void run(String line)
	{
		try
		{
			Object[] result=invoke(line);
			if (result!=null)
				System.out.println("= "+format(result[0]));
		}
		catch (Exception e)
		{
			System.out.println("! "+line+": "+e);
		}
	}
}
