/*
 * Loads a saved report script from a typed address or a chosen file into an ObvaRen viewer and
 * shows its first page. Browse picks a file through a dialog, copies its full path into the text
 * field and loads it, while Go loads whatever the field holds. viewReport is the single loading
 * path: isUrl decides between loadScriptURL and loadScript2, then page 0 is made current and
 * previewed.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import obvaren.ObvaRen;

public class Viewer extends JFrame implements ActionListener
{
	ObvaRen obvaRen1 = new ObvaRen();
	JButton btnOpen, btnGo;
	JLabel lblUrl = new JLabel("URL");
	JTextField txtUrl = new JTextField();
	//-------------------------------------------------- constructor
	public Viewer()
	{
		init();
	}
	//-------------------------------------------------- actionPerformed
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof JButton)
		{
			JButton b = (JButton) e.getSource();
			if (b == btnOpen)
			{
				FileDialog fd = new FileDialog(this, "Open ObvaRen Report File");
				fd.setMode(FileDialog.LOAD);
				fd.setFile("untitled.jvp");
				fd.show();      
				String fileName = fd.getFile();		
				String pathName = fd.getDirectory();
				// A cancelled dialog leaves getFile null and nothing is loaded; the path is
				// written into the field before loading, so Go afterwards reloads the same file.
				if (fileName == null) return;
				String fullName = pathName + fileName;
				txtUrl.setText(fullName);
				viewReport(fullName);
			}
			else if (b == btnGo)
			{
				viewReport(txtUrl.getText());
			}
		}
	}
	//-------------------------------------------------- init
	void init()
	{
		setTitle("Mini Viewer Demo");
		JPanel pnl0 = new JPanel();
		JPanel pnl1 = new JPanel();
		getContentPane().add(obvaRen1, BorderLayout.CENTER);
		getContentPane().add(pnl0, BorderLayout.NORTH);
		// top 
		pnl0.setLayout(new GridLayout(1,1));
		pnl0.add(pnl1);
		// labels
		lblUrl.setHorizontalAlignment(JLabel.CENTER);
		// browse
		btnOpen = new JButton("Browse");
		btnOpen.addActionListener(this); 
		// go
		btnGo = new JButton("Go");
		btnGo.addActionListener(this); 
		// set layout
		pnl1.setLayout(new BoxLayout(pnl1,BoxLayout.X_AXIS));
		// add components into panel
		pnl1.add(lblUrl);
		pnl1.add(txtUrl);
		pnl1.add(btnGo);
		pnl1.add(btnOpen);
		// set text
		txtUrl.setText("http://www.viewer.example/samples/map1.jvp");
		// add mouse listener
		obvaRen1.addMouseListener(new MouseAdapter() {});
		obvaRen1.showToolbar(true);		
	}
	//-------------------------------------------------- isUrl
	boolean isUrl(String s)
	{
		s=s.toLowerCase().trim();
		if (s.startsWith("http:")) return true;
		if (s.startsWith("https:")) return true;
		if (s.startsWith("ftp:")) return true;
		if (s.startsWith("www.")) return true;
		if (s.startsWith("ftp.")) return true;
		if (s.startsWith("file:")) return true;
		return false;
	}
	//-------------------------------------------------- main
	public static void main(String[] args)
	{
		Viewer frame1 = new Viewer();
		frame1.addWindowListener(new WindowAdapter( ) {
			public void windowClosing(WindowEvent evt) {	System.exit(0);	}});
		frame1.setSize(new Dimension(600, 450));
		frame1.setVisible(true);
	}
	//-------------------------------------------------- viewReport
	void viewReport(String filePath)
	{
		// load file or url
		if (isUrl(filePath))
			obvaRen1.loadScriptURL(filePath);
		else
			obvaRen1.loadScript2(filePath);		
		// Each load restarts at page 0 before previewing.
		obvaRen1.setPageIndex(0);
		obvaRen1.preview();
	}
}
