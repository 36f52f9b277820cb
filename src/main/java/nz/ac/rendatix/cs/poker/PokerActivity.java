package nz.ac.rendatix.cs.poker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import nz.ac.rendatix.cs.animations.BlindsAnimation;
import nz.ac.rendatix.cs.animations.BotActionAnimation;
import nz.ac.rendatix.cs.animations.FlopAnimation;
import nz.ac.rendatix.cs.animations.FoldAnimation;
import nz.ac.rendatix.cs.animations.GetPotAnimation;
import nz.ac.rendatix.cs.animations.PokerAnimation;
import nz.ac.rendatix.cs.animations.PokerAnimationsIterator;
import nz.ac.rendatix.cs.animations.PotAnimation;
import nz.ac.rendatix.cs.animations.PreFlopAnimation;
import nz.ac.rendatix.cs.animations.RiverAnimation;
import nz.ac.rendatix.cs.animations.ShowDownAnimation;
import nz.ac.rendatix.cs.animations.TurnAnimation;
import nz.ac.rendatix.cs.poker.client.LoginException;
import nz.ac.rendatix.cs.poker.client.PokerClient;
import nz.ac.rendatix.cs.poker.client.ServerConnectionException;
import nz.ac.rendatix.cs.poker.mechanics.GameStage;
import nz.ac.rendatix.cs.poker.mechanics.GameType;
import nz.ac.rendatix.cs.poker.mechanics.PlayerActions;
import nz.ac.rendatix.cs.poker.mechanics.PlayerMove;
import nz.ac.rendatix.cs.poker.mechanics.PokerGameState;

public class PokerActivity extends Activity {

	
    public static final int CALL_CHECK_BUTTON = R.id.checkCallButton;
    public static final int BET_RAISE_BUTTON = R.id.betRaiseButton; 
    public static final int FOLD_BUTTON = R.id.foldButton; 
    public static final int NEW_GAME_BUTTON = R.id.newGameButton;
    
    public static final int STAGE_TEXT = R.id.stageLabel; 
    public static final int TOTAL_POT_TEXT = R.id.potTextView; 
    public static final int PLAYER_CURRENT_POT_TEXT = R.id.playerCurrentPot; 
    public static final int OPPONENT_CURRENT_POT_TEXT = R.id.opponentCurrentPot; 
    public static final int PLAYER_STACK_TEXT = R.id.playerStack; 
    public static final int OPPONENT_STACK_TEXT = R.id.opponentStack; 
    public static final int PLAYER_NAME_TEXT = R.id.playerName; 
    public static final int OPPONENT_NAME_TEXT = R.id.opponentName; 
    public static final int PLAYER_DEALER_BUTTON_IMAGE = R.id.playerIsDealer; 
    public static final int OPPONENT_DEALER_BUTTON_IMAGE = R.id.opponentIsDealer; 
    public static final int PLAYER_LAST_ACTION_TEXT = R.id.playerLastMove; 
    public static final int OPPONENT_LAST_ACTION_TEXT= R.id.lastActions; 
    public static final int RESULT_TEXT= R.id.resultText; 
    
    private static final String BOT_NAME = "Sartre";
    
    private PokerClient _pokerClient;
    private String _username;
    private PokerGameState _gameState;
    /**
     * BIG_BET is twice SMALL_BET, the limit increments for the later and earlier streets.
     */
    private static final int BIG_BET = 4;
    private static final int SMALL_BET = 2;
    private static final int SMALL_BLIND = 1;
    private PokerAnimationsIterator _animations  = new PokerAnimationsIterator();
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Keeps screen from locking
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        
        //Limit or no limit betting game, as chosen on the login screen
        _pokerClient = new PokerClient(getIntent().getBooleanExtra("cs.auckland.ac.nz.isLimitedGame", true) ? GameType.LIMIT : GameType.NO_LIMIT);
        _username = getIntent().getStringExtra("nz.ac.rendatix.cs.playerName");
        // newGame ignores its view argument, so null is accepted here.
        newGame(null);
    }
    
    public void playNextAnimation(){
    	if(_animations.hasNext()){
    		_animations.next().animate();
    	}
    	else {
    		// Runs only once the queue is empty. setFinishedGame must come after
    		// setAvailableActions so a finished game hides the buttons just shown.
    		setStack();
    		setAvailableActions(); //Sets action buttons
    		setFinishedGame(); //Handles case that game is finished
    	}
    }
    
    public void newGame(View view) {
        // Re-inflating the layout resets every view to its initial state before the new hand.
        setContentView(R.layout.poker_table);
        getTextView(R.id.playerName).setText(_username);
        getTextView(R.id.opponentName).setText(BOT_NAME);
        setContributionsViewsInvisible();
        
        _gameState = new PokerGameState();
        // NONE asks the server for a new game when one already exists.
        new updateGameStateTask().execute(PlayerActions.NONE);
    }
    
    //Shows the result and the new game button if the game is finished,
    //otherwise hides the new game button
    public void setFinishedGame(){
    	if(_gameState.isGameFinished()){
    		setStage();
    		setButtonVisible(View.INVISIBLE);
    		getButton(R.id.newGameButton).setVisibility(View.VISIBLE);
    		getTextView(R.id.resultText).setText(_gameState.getResultString());
    	}
    	else {
    		getButton(R.id.newGameButton).setVisibility(View.INVISIBLE);
    	}
    }
    
    public void setStage(){
    	// The label is cleared once the game has ended.
    	if(_gameState.getGameStage().equals(GameStage.GAME_END)){
    		getTextView(R.id.stageLabel).setText("");
    	}
    	else {
    		getTextView(R.id.stageLabel).setText(_gameState.getGameStage().toString());
    	}
    }
    
    public void setDealer(){
		// Exactly one of the two dealer images is ever visible.
		getImageView(R.id.playerIsDealer).setVisibility((_gameState.isPlayerDealer() ? View.VISIBLE : View.INVISIBLE)); 
		getImageView(R.id.opponentIsDealer).setVisibility(( !_gameState.isPlayerDealer() ? View.VISIBLE : View.INVISIBLE));
    }
    
    public void setButtonVisible(int visibility){
		getButton(R.id.betRaiseButton).setVisibility(visibility);
		getButton(R.id.checkCallButton).setVisibility(visibility);
		getButton(R.id.foldButton).setVisibility(visibility);
    }
    
    public void setAvailableActions(){
    	    	
    	for(PlayerActions nextAction : _gameState.getAvailablePlayerActions()){
	    	// Bet and raise share one button; every other action is written on the check/call
	    	// button.
	    	if(nextAction.equals(PlayerActions.BET) || nextAction.equals(PlayerActions.RAISE)){
	    		getButton(R.id.betRaiseButton).setText(nextAction.toString());
	    	}
	    	else {
	    		getButton(R.id.checkCallButton).setText(nextAction.toString());
	    	}
    	}
    	
    	setButtonVisible(View.VISIBLE);
    	
    	//Handles case that no bet is available, so no raise options shown 
    	if(_gameState.getAvailablePlayerActions().length == 1){
    		getButton(R.id.betRaiseButton).setVisibility(View.INVISIBLE);
    	}
    }
    
    //Runs the action of the pressed button on the server
    public void doAction(View view) {
    	
        // each button has the action written on it, using that as parameter on which client method to call
        PlayerActions playerLastAction = PlayerActions.valueOf(getButton(view.getId()).getText().toString().toUpperCase());

        switch(playerLastAction){
        case CALL:
        	playerCall();
        	break;
        case BET:
        	playerBet();
        	break;
        case RAISE:
        	playerRaise();
        	break;
        default:
        	break;
        }

        //Updates grames state to make sure game can be displayed properly during the hand
        _gameState.setPlayerLastAction(playerLastAction);
        new updateGameStateTask().execute(playerLastAction);

    }
    
    private void playerCall(){
    	
    	// The player matches the opponent's contribution and pays only the gap, e.g. opponent 4,
    	// player 2: the display shows 4 and 2 leaves the stack.
    	int callValue = Integer.parseInt(getTextView(R.id.opponentCurrentPot).getText().toString());
    	int playerVal = Integer.parseInt(getTextView(R.id.playerCurrentPot).getText().toString());
    	
    	setPlayerContributionStack(callValue);
    	subtractFromOverallCredits(callValue - playerVal);
    	
    }
    
    private void playerBet(){
    	
    	int betAmount = SMALL_BET; 				
		if(_gameState.getGameStage().equals(GameStage.TURN) || 
				_gameState.getGameStage().equals(GameStage.RIVER)){
			// 2 becomes 4 on the later streets, the same as BIG_BET.
			betAmount*=2;
		}
    	
		setPlayerContributionStack(betAmount);
		subtractFromOverallCredits(betAmount);
			    	
    }
    
    private void playerRaise(){
    	    	
    	// The raise-to amount is the opponent's displayed contribution plus one increment, e.g. 2
    	// + SMALL_BET = 4 preflop, or 4 + BIG_BET = 8 on the turn.
    	int raiseValue = Integer.parseInt(getTextView(R.id.opponentCurrentPot).getText().toString());
    	
    	//Raises by correct increment depending on street
    	if(_gameState.getGameStage().equals(GameStage.TURN) || 
    			_gameState.getGameStage().equals(GameStage.RIVER)){
    		raiseValue+=BIG_BET;    		
    	}
    	else {
    		raiseValue+=SMALL_BET;
    	}
    	
    	// The first preflop move takes a fixed 1 + 2 = 3 regardless of the displayed
    	// contributions. Later raises, preflop and postflop, take only the difference.
    	if(_gameState.getGameStage().equals(GameStage.PREFLOP) 
    			&& _gameState.isFirstMoveOfGame()){
    		subtractFromOverallCredits(SMALL_BLIND+SMALL_BET);    		
    	}
    	else{
    		int playerVal = Integer.parseInt(getTextView(R.id.playerCurrentPot).getText().toString());    		
        	subtractFromOverallCredits(raiseValue - playerVal);
    	}
    	setPlayerContributionStack(raiseValue);
    }
    
    //NOTE: Credits must be subtracted for call/raise
    private void subtractFromOverallCredits(int amount){
    	getTextView(R.id.playerStack).setText(
    			String.valueOf(_gameState.getPlayerCredits()-amount));
    }
    
    private void setPlayerContributionStack(int amount){
    	getTextView(R.id.playerCurrentPot).setText(
    			String.valueOf(amount));
    	
    	// A zero amount leaves the current visibility unchanged.
    	if(amount!=0)
    		setPlayerContributionVisibility(View.VISIBLE);
    }
    
    public void setPot(){
    	setPotVisibility(View.VISIBLE);
    	getTextView(R.id.potTextView).setText(
    			String.valueOf(_gameState.getTotalPot()));
    }
    
    public int getPot(){
    	// Integer.parseInt throws NumberFormatException if the pot text is not a whole number.
    	return Integer.parseInt(getTextView(R.id.potTextView).getText().toString());
    }
    
    public void setPotVisibility(int visibility){
    	findViewById(R.id.frameLayout1).setVisibility(visibility);
    }
    
    public void setStack(){
    	getTextView(R.id.playerStack).setVisibility(View.VISIBLE);
    	getTextView(R.id.opponentStack).setVisibility(View.VISIBLE);
    	getTextView(R.id.playerStack).setText(String.valueOf(_gameState.getPlayerCredits()));
    	getTextView(R.id.opponentStack).setText(String.valueOf(_gameState.getOpponentCredits()));
    }
    
    public void setContributions(){
    	getTextView(R.id.playerCurrentPot).setText(String.valueOf(_gameState.getPlayerPotContribution()));
    	getTextView(R.id.opponentCurrentPot).setText(String.valueOf(_gameState.getOpponentPotContribution()));
    }
    
    public void setContributionsViewsInvisible(){
    	setPlayerContributionVisibility(View.INVISIBLE);
    	setOpponentContributionVisibility(View.INVISIBLE);
    }
    
    public void setPlayerContributionVisibility(int visibility){
    	getTextView(R.id.playerCurrentPot).setVisibility(visibility);
    }
    
    public void setOpponentContributionVisibility(int visibility){
    	getTextView(R.id.opponentCurrentPot).setVisibility(visibility);
    }
    
    public void setContributionsEndOfRound(){
    	
    	int opponentVal = Integer.parseInt(getTextView(R.id.opponentCurrentPot).getText().toString());
    	int playerVal = Integer.parseInt(getTextView(R.id.playerCurrentPot).getText().toString());
    	
    	// Both sides are set to the larger value, e.g. player 2, opponent 4 gives 4 and 4.
    	if( playerVal <= opponentVal){
    		playerVal = opponentVal;
    	}
    	
    	getTextView(R.id.playerCurrentPot).setText(String.valueOf(playerVal));
    	getTextView(R.id.opponentCurrentPot).setText(String.valueOf(playerVal));
    	
    }
    
    public boolean getNoBettingForStreet(){
    	int val = Integer.parseInt(getTextView(R.id.playerCurrentPot).getText().toString());
    	
    	// True when the player's displayed contribution is 0.
    	return val == 0;  	
    }
    
    public void clearLastMovesText(){
		getTextView(R.id.lastActions).setText(""); 
		getTextView(R.id.playerLastMove).setText("");
    }
    
    public void setOpponentHoleCards(){
    	// Both opponent hole cards must be present in the state.
    	getImageView(R.id.opponentHoleCard0).setImageResource(getCardResourceId(_gameState.getOpponentHoleCards()[0]));
		getImageView(R.id.opponentHoleCard1).setImageResource(getCardResourceId(_gameState.getOpponentHoleCards()[1]));
    }

    private void addBotAnimations(PlayerMove[] botLastActions){

    	//Skips the bot animation when the player is dealer on the first move of the game 
    	if( !(_gameState.isPlayerDealer() && _gameState.isFirstMoveOfGame()) ){
        	PlayerMove botAction = null;
    		
    		// With two moves the second is taken, e.g. a blind then a call. With any other length
    		// botAction stays null and is still queued.
    		if(botLastActions.length == 2){
    			botAction = botLastActions[1]; //Gives bots latest move if a blind was already made 
    		}
    		else if(botLastActions.length ==1){
    			botAction = botLastActions[0];
    		}
    		
	    	BotActionAnimation action = new BotActionAnimation(this, botAction);
			_animations.addAnimation(action);
			
    	}
    	
    }
    
    private PlayerMove[] getBotLastActions(){
    	PlayerMove[] botLastActions = null;
    	
		if(!( (_gameState.getGameStage().equals(GameStage.PREFLOP)) && (_gameState.isPlayerDealer()) && 
				(_gameState.isFirstMoveOfGame()) ) ){
			botLastActions = _gameState.getOpponentLastActions();   
		}  
		
		return botLastActions;
    }
    
	public void setLastAction(PlayerActions lastAction, boolean player){	
		String displayString = ""; //String used for display last move 
		
		//Adds corresponding description string to last move based on type of move
		switch(lastAction){
		// Other actions leave the display empty.
		case CHECK:
			displayString = "Checks";
			break;
		case CALL:
			displayString = "Calls";
			break;
		case BET:
			displayString = "Bets";
			break;
		case RAISE:
			displayString = "Raises to";
			break;
		default:
			break;	
		}
		
		getTextView(player ? R.id.playerLastMove : R.id.lastActions).setText(displayString);
	}
		
	private void onLoginError() {
		Toast toast = Toast.makeText(getApplicationContext(),
						"Login Error occured! Could be invalid username", Toast.LENGTH_LONG);
		toast.show();
		finish();
	}
	
	private void onConnectionError() {
		Toast toast = Toast.makeText(getApplicationContext(),
						"Oh No! Server connection error occured!", Toast.LENGTH_LONG);
		toast.show();
		finish();
	}
    
    
    /** Returns a drawable resource id that corresponds to the card given.*/
    @SuppressLint("DefaultLocale")
	private int getCardResourceId(String card) {
        // "X" means a face-down card. Otherwise, e.g. "Ah" maps to card_ah. getIdentifier returns
        // 0 when no drawable matches.
        return card.equals("X") ? getResources().getIdentifier("card_back", "drawable", getPackageName()) :
                getResources().getIdentifier("card_" + card.toLowerCase(), "drawable", getPackageName());
    }
    
	private TextView getTextView(int textViewId) {
		return (TextView) findViewById(textViewId);
	}
	
	private Button getButton(int buttonViewId) {
		return (Button) findViewById(buttonViewId);
	}
	
	private ImageView getImageView(int imageViewId) {
		return (ImageView) findViewById(imageViewId);
	}

    /** An inner class that handles a thread (async task) to login, view the game state, and perform actions
	 * from the client. 
	 * If the server reports no game yet, a login is done and the game state is fetched. 
	 * 
	 * Otherwise the given actions are executed in a sequence; a NONE action starts a new game
	 * and fetches its state.
	 * */    
    private class updateGameStateTask extends AsyncTask<PlayerActions, Void, String> {
    	
		private boolean _serverExceptionOccurred = false;
		private boolean _loginExceptionOccurred = false;
        @Override protected void onPreExecute() {
        	// The action buttons stay hidden until the queue drains, so no second action can be
        	// sent while this request is pending.
        	setButtonVisible(View.INVISIBLE);
        }

        @Override protected String doInBackground(PlayerActions... actions) {
        	
            // get the game state, send an action if poss
        	String response = null;
        	try {
                // The response keeps only the last action's state. If the server has no game, this
                // logs in and fetches state without starting a new game.
                if(!_pokerClient.viewGameState().equals("Null PokerServer")) {
                	for(PlayerActions act : actions) {
                		if(act.equals(PlayerActions.NONE))
                		{
                			_pokerClient.newGame();
                			response = _pokerClient.viewGameState();
                		}
                		else 
                			response = _pokerClient.doAction(act, 0);
                	}
                }
                else {
                	try {
                		_pokerClient.login(_username);               
                		// This replaces the game state from the background thread, before
                		// onPostExecute parses into it.
                		_gameState = new PokerGameState();  
                		response = _pokerClient.viewGameState();
                	}
                	catch(LoginException e) {
                		_loginExceptionOccurred = true;
                	}
                }
        	} catch (ServerConnectionException e) {
        		e.printStackTrace();
        		_serverExceptionOccurred = true;
        	}
        	
            // The result stays null if either exception was caught; onPostExecute checks the flags
            // before using it.
            return response;
        }
        
        @Override protected void onPostExecute(String result) {

        	// A login failure is reported in preference to a connection failure; both close the
        	// activity.
        	if(_loginExceptionOccurred) {
        		onLoginError();
        	}
        	else if(_serverExceptionOccurred) {
        		onConnectionError();
        	}
        	else
        	{
        	
        		_gameState.gameStateStringToGameStateMap(result);
    	    	// Read after parsing so the moves come from the new state.
    	    	PlayerMove[] botLastActions = getBotLastActions(); //Gets the bots last move from the last game state
    	    	
    	    	//Updates game state and its views in a linear fashion based on an animation queue that runs on new street   	        	   	    	
    	    	if(_gameState.getStageChanged()){ //handles case that action requires animation   	
    	    		    	    		
    	    		clearLastMovesText(); //Clears both last move text boxes
    	    		
    	    		if(botLastActions != null){ //ADDS ANIMATION FOR LAST CALL OF ROUND/STREET   	    			 
	    	    		// Two bot moves at a street change mean the street closed on a call, so a
	    	    		// CALL animation is shown before the new stage.
	    	    		if(botLastActions.length == 2){
	        	    		BotActionAnimation actionAnimation = 
			        	    		new BotActionAnimation(PokerActivity.this , new PlayerMove(PlayerActions.CALL));
	        	    		_animations.addAnimation(actionAnimation);
	    	    		}
    	    		}
    	    		findViewById(R.id.stageLabel).setVisibility(View.INVISIBLE); //Hides the stage label text for the round
    	    		
    	    		switch(_gameState.getGameStage()){
    	    		
	    	    		case PREFLOP:
	    	    			addBlindsPreFlopAnimation(); //Assumes that this needs to always be added
	    	    			if(!_gameState.isPlayerDealer()){ //Bot first move on preflop
	    	    				addBotAnimations(botLastActions);
	    	    			}
	    	    			break;
	    	    		case FLOP:
	    	    			//FLOP ANIMAITON
	    	    			FlopAnimation flopAnimation = new FlopAnimation(_gameState.getCommunityCards(), PokerActivity.this);
	    	    			addPostPreFlopAnimation(flopAnimation, botLastActions);
	    	    			break;
	    	    			
	    	    		case TURN:
	    	    			//TURN ANIMATION
	    	    			TurnAnimation turnAnimation = new TurnAnimation(_gameState.getCommunityCards()[3], PokerActivity.this);
	    	    			addPostPreFlopAnimation(turnAnimation, botLastActions);
	    	    			break;
	    	    			
	    	    		case RIVER:
	    	    			//RIVER ANIMATION
	    	    			RiverAnimation riverAnimation = new RiverAnimation(_gameState.getCommunityCards()[4], PokerActivity.this);
	    	    			addPostPreFlopAnimation(riverAnimation, botLastActions);
	    	    			break;
	    	    		case GAME_END:
	    	    			//FINAL Animations
	    	    			if( !_gameState.hadPreFlop() ) //handles case that the preflop animation is still needed
	    	    			{
	    	    				addBlindsPreFlopAnimation();
	    	    			}
	    	    			
	    	    			if( _gameState.playerHasFolded() || _gameState.botHasFolded() ){ //Handles case if any player has folded  	    				
	    	    				// Only one side can have folded here, so !botHasFolded() is true
	    	    				// exactly when the player folded.
	    	    				FoldAnimation foldAnimation = 
	    	    						new FoldAnimation(PokerActivity.this,!_gameState.botHasFolded(), _gameState.getPlayerPotContribution(), _gameState.getOpponentPotContribution()); 
	    	    				_animations.addAnimation(foldAnimation);
	    	    			}
	    	    			else {
	    	    				//ADDS BOT ANIMATION AND PUTS CONTRIBUTIONS TO POT
	    	    				addBotAnimations(botLastActions);
	    	    				    	    				

	    	    				_animations.addAnimation(new PotAnimation(PokerActivity.this, R.id.playerCurrentPot, R.id.opponentCurrentPot)); 
		    					_animations.addAnimation(new ShowDownAnimation(PokerActivity.this)); //SHOWDOWN ANIMATION
	    	    			}
	    					// This reads the pot as currently displayed, before any queued
	    					// animation has run.
	    					if(getPot() != 0){ 	    						
	    						_animations.addAnimation(new GetPotAnimation(PokerActivity.this, _gameState.getWinner()));	    		//GETTING POT ANIMATION - IF NEEDED  				
	    					}
	    	    			
	    	    			break;
    	    			default:
    	    				break;
    	    		}    	    		
    				    	    				    	    			
    	    	}
    	    	else {	    		    	    		
					// Without a stage change no animation updates the numbers, so contributions
					// and stacks are set here directly.
					addBotAnimations(botLastActions);
    	    		
    	    		setContributions(); //Sets the contributions for this street
    	    		setStack(); //Sets the stack amounts in case of any losses/wins             	    		
    	    	}
    	    	
    	    	playNextAnimation();
        	}
        }
        
        
        /**
         * When the player is not the dealer, the bot's move plays before the pot collects and the
         * cards are dealt. When the player is the dealer, it plays after the new cards.
         */
        private void addPostPreFlopAnimation(PokerAnimation stageAnimation, PlayerMove[] botLastActions){    
        	
			if(!_gameState.isPlayerDealer()){
				addBotAnimations(botLastActions);
			}
	    			    			
			_animations.addAnimation(new PotAnimation(PokerActivity.this, R.id.playerCurrentPot, R.id.opponentCurrentPot));
    		_animations.addAnimation(stageAnimation);  			    			
    			
    	    if(_gameState.isPlayerDealer()){ 
    			addBotAnimations(botLastActions);
    		}
        }
        
        private void addBlindsPreFlopAnimation(){
        	setDealer(); //Sets who is the dealer -> needed for preflop animations mostly
        	
			BlindsAnimation blindsAnimation = new BlindsAnimation(PokerActivity.this, _gameState.isPlayerDealer());
			_animations.addAnimation(blindsAnimation); //PREFLOP Blinds POSTED ANIMATION	
			
			PreFlopAnimation preFlopAnimation = 
					new PreFlopAnimation(PokerActivity.this, _gameState.getPlayerHoleCards());
			_animations.addAnimation(preFlopAnimation); //PREFLOP DEALING HOLE CARDS ANIMATION
        }
    }

}
